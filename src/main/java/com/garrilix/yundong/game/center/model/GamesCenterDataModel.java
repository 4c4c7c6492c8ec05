/*
 * Fetches a page of games center data as one GameCenterData object, reporting to the same
 * presenter type as GamesCenterAppModel. It sends the same feed request but with the first flag
 * set to true, and the whole object, not a list, goes to onLoadDataSuccess with the request type
 * stored by loadData.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameCenterData;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.GamesCenterPresenter;
import com.garrilix.yundong.network.QdRequest;

public class GamesCenterDataModel implements IBaseModel, QdRequest.IRequestCallback<GameCenterData> {

    private GamesCenterPresenter mPresenter;
    private QdRequest mQdRequest;

    public GamesCenterDataModel(GamesCenterPresenter presenter) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    private int mRequestType;

    public void loadData(int pageNo, int requestType) {
        // Stored before sending so both callbacks can echo it back to the presenter.
        mRequestType = requestType;
        if (mQdRequest != null) {
            mQdRequest.requestGamesCenterFeed(true, false, pageNo, this);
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
    public void onSuccess(GameCenterData gameCenterData, int status, String msg) {
        if (mPresenter != null) {
            // The object is passed on even when null; any check on it is left to the presenter.
            mPresenter.onLoadDataSuccess(gameCenterData, mRequestType);
        }
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataFail(errMsg, mRequestType);
        }
    }
}
