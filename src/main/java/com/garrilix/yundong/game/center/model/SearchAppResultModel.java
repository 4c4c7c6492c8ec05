/*
 * Fetches one page of search results for a keyword and hands them to SearchAppResultPresenter.
 * loadData saves the request type first so that both callbacks can return it together with the
 * game list or the error message.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.SearchAppResultPresenter;
import com.garrilix.yundong.network.QdRequest;

public class SearchAppResultModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {

    private SearchAppResultPresenter mPresenter;
    private QdRequest mQdRequest;

    public SearchAppResultModel(SearchAppResultPresenter presenter) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    /**
     * Only the latest value is kept: if page 2 is requested with one type and page 3 with another
     * before page 2 answers, both answers carry the second type.
     */
    private int mRequestType;

    public void loadData(int pageNo, String keyword, int requestType) {
        mRequestType = requestType;
        if (mQdRequest != null) {
            // The keyword and page are passed through as given, with the flag fixed at false.
            mQdRequest.requestSearchAppResultFeed(false, keyword, pageNo, this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (mQdRequest != null) {
            mQdRequest.onDestroy();
        }
    }

    @Override
    public void onSuccess(GameDataList dataList, int status, String msg) {
        if (mPresenter != null) {
            // The list is forwarded as returned, so an empty page reaches the presenter like any
            // other.
            mPresenter.onLoadDataSuccess(dataList.getList(), mRequestType);
        }
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataFail(errMsg, mRequestType);
        }
    }
}
