/*
 * Fetches one page of the games center feed for GamesCenterPresenter and passes the game list or
 * the error message back to it. loadData stores the caller's request type before sending, and both
 * callbacks echo that stored value, so the presenter can tell which kind of load an answer belongs
 * to.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.GamesCenterPresenter;
import com.garrilix.yundong.network.QdRequest;

public class GamesCenterAppModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {

    private GamesCenterPresenter mPresenter;
    private QdRequest mQdRequest;

    public GamesCenterAppModel(GamesCenterPresenter presenter) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    /**
     * Holds only the latest type: if a second load starts before the first answers, both answers
     * carry the second type.
     */
    private int mRequestType;

    public void loadData(int pageNo, int requestType) {
        mRequestType = requestType;
        if (mQdRequest != null) {
            mQdRequest.requestGamesCenterFeed(false, false, pageNo, this);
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
