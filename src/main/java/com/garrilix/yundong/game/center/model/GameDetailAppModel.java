/*
 * Loads the detail record of one app for GamesDetailPresenter. The app id is read once from the
 * GameAppData passed to the constructor; loadData requests it through QdRequest with this model as
 * callback, and the record or error message goes to the presenter tagged with the fixed type 1.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.GamesDetailPresenter;
import com.garrilix.yundong.network.QdRequest;

public class GameDetailAppModel implements IBaseModel, QdRequest.IRequestCallback<GameAppData> {

    private GamesDetailPresenter mPresenter;
    private QdRequest mQdRequest;
    private int mAppId;

    public GameDetailAppModel(GamesDetailPresenter presenter, GameAppData dataInfo) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
        if (dataInfo != null) {
            mAppId = dataInfo.getId();
        }
    }

    public void loadData() {
        // An id of zero or below, including the default 0 left when dataInfo is null, sends no
        // request and so leads to no callback either.
        if (mAppId > 0 && mQdRequest != null) {
            mQdRequest.requestAppInfo(mAppId, this);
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
    public void onSuccess(GameAppData gameAppData, int status, String msg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataSuccess(gameAppData, 1);
        }
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        if (mPresenter != null) {
            mPresenter.onLoadDataFail(errMsg, 1);
        }
    }
}
