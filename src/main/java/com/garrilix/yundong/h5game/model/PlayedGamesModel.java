/*
 * Fetches pages of the played-games feed through QdRequest and hands each game list or error
 * message to the PlayedGamesPresenter. Each result is tagged with the load type from the latest
 * loadData call.
 */
package com.garrilix.yundong.h5game.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.h5game.presenter.PlayedGamesPresenter;
import com.garrilix.yundong.network.QdRequest;

public class PlayedGamesModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {
    private PlayedGamesPresenter mPlayedGamesPresenter;
    private QdRequest mQdRequest;
    /**
     * Holds the load type from the most recent loadData call, overwritten on each call.
     */
    private int mRequestType;

    public PlayedGamesModel(PlayedGamesPresenter presenter) {
        this.mPlayedGamesPresenter = presenter;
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


    /**
     * @param page     ---页码
     * @param loadType --- 加载数据的类型
     */
    public void loadData(int page, int loadType) {
        this.mRequestType = loadType;
        // Load type 2 skips the cache: loadData(3, 2) requests page 3 with needCache false, and
        // any other type passes true. The second flag is always false here.
        boolean needCache = (loadType != 2);
        if (null != mQdRequest) {
            mQdRequest.requestPlayedGamesFeed(needCache, false, page, this);
        }
    }

    @Override
    public void onSuccess(GameDataList gameDataList, int status, String msg) {
        if (null != mPlayedGamesPresenter) {
            // The load type is read when the reply arrives, so it reflects the most recent
            // loadData call rather than the one that started this request.
            mPlayedGamesPresenter.onLoadDataSuccess(gameDataList.getList(), mRequestType);
        }
    }

    @Override
    public void onFailed(boolean b, int errCode, String errMsg) {
        if (null!= mPlayedGamesPresenter){
            mPlayedGamesPresenter.onLoadDataFail(errMsg, mRequestType);
        }
    }
}
