/*
 * Fetches pages of the all-games feed through a QdRequest. Each result list or error message goes
 * back to the AllGamesPresenter, tagged with the load type from the most recent loadData call.
 */
package com.garrilix.yundong.h5game.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.h5game.presenter.AllGamesPresenter;
import com.garrilix.yundong.network.QdRequest;

public class AllGamesModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {
    private AllGamesPresenter mAllGamesPresenter;
    private QdRequest mQdRequest;
    /**
     * Overwritten by each loadData call; a reply is tagged with whatever value this field holds
     * when the reply arrives.
     */
    private int mRequestType;

    public AllGamesModel(AllGamesPresenter presenter) {
        this.mAllGamesPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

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

    public void loadData(int page, int loadType) {
        this.mRequestType = loadType;
        // Load type 2 turns the cache flag off: loadData(1, 2) asks for page 1 with needCache
        // false, while any other type, such as 0, passes true. The second flag is always false.
        boolean needCache = (loadType != 2);
        if (null != mQdRequest) {
            mQdRequest.requestAllGamesFeed(needCache, false, page, this);
        }
    }

    @Override
    public void onSuccess(GameDataList gameDataList, int status, String msg) {
        if (null != mAllGamesPresenter) {
            mAllGamesPresenter.onLoadDataSuccess(gameDataList.getList(), mRequestType);
        }
    }

    @Override
    public void onFailed(boolean b, int errCode, String errMsg) {
        if (null!= mAllGamesPresenter){
            mAllGamesPresenter.onLoadDataFail(errMsg, mRequestType);
        }
    }
}
