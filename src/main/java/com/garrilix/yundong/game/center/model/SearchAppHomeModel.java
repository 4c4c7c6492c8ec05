/*
 * Loads the search hot words for SearchAppHomePresenter through a QdRequest call that takes no
 * page or keyword. The answer arrives as a GameDataList; its list or the error message goes to the
 * presenter with the fixed type 1.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.SearchAppHomePresenter;
import com.garrilix.yundong.network.QdRequest;

public class SearchAppHomeModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {

    private SearchAppHomePresenter mPresenter;
    private QdRequest mQdRequest;

    public SearchAppHomeModel(SearchAppHomePresenter presenter) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    /**
     * Each call sends a new request; nothing here stops overlapping calls, and every answer
     * reaches the presenter.
     */
    public void loadData() {
        if (mQdRequest != null) {
            mQdRequest.requestSearchHotWords(this);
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
        // Cleanup is left to QdRequest; the presenter reference is kept.
        if (mQdRequest != null) {
            mQdRequest.onDestroy();
        }
    }

    @Override
    public void onSuccess(GameDataList dataList, int status, String msg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataSuccess(dataList.getList(), 1);
        }
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataFail(errMsg, 1);
        }
    }
}
