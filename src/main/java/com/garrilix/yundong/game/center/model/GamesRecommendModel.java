/*
 * Loads games recommended for one app and gives them to GamesDetailPresenter. The app id comes
 * from the constructor's GameAppData and is sent as a string, always for page 1; a non-positive
 * id, including the 0 left when dataInfo is null, sends nothing and so leads to no callback.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.GamesDetailPresenter;
import com.garrilix.yundong.network.QdRequest;

public class GamesRecommendModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {

    private GamesDetailPresenter mPresenter;
    private QdRequest mQdRequest;
    private int mAppId;

    public GamesRecommendModel(GamesDetailPresenter presenter, GameAppData dataInfo) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
        if (dataInfo != null) {
            mAppId = dataInfo.getId();
        }
    }

    /**
     * Never set in this class, so both callbacks report type 0, which sets this list apart from
     * the type 1 used by GameDetailAppModel.
     */
    private int mRequestType;

    public void loadData() {
        if (mQdRequest == null || mAppId <= 0) {
            return;
        }
        // String.valueOf turns, say, id 42 into "42"; with the page fixed at 1, no later pages are
        // ever asked for.
        mQdRequest.requestGamesRecommendFeed(String.valueOf(mAppId), false, 1, this);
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
