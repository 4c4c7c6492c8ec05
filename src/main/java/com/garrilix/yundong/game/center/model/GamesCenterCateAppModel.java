/*
 * Fetches one page of a games center category feed for GamesCenterCatePresenter. setParam must run
 * before loadData to fill the category id and rank; otherwise both stay 0. loadData records the
 * request type, and each callback hands the list or error message to the presenter with that type.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.game.center.presenter.GamesCenterCatePresenter;
import com.garrilix.yundong.network.QdRequest;

public class GamesCenterCateAppModel implements IBaseModel, QdRequest.IRequestCallback<GameDataList> {

    private GamesCenterCatePresenter mPresenter;
    private QdRequest mQdRequest;

    public GamesCenterCateAppModel(GamesCenterCatePresenter presenter) {
        mPresenter = presenter;
        mQdRequest = new QdRequest();
    }

    private int mCate;
    private int mRank;

    /**
     * Throws if param is null; the two int values are copied, so later changes to param have no
     * effect until setParam is called again.
     */
    public void setParam(GamesParam param) {
        mCate = param.getId();
        mRank = param.getRank();
    }

    private int mRequestType;

    public void loadData(int pageNo, int requestType) {
        mRequestType = requestType;
        // Rank becomes a string flag: rank 1 gives "true", and any other value, for example 0 or
        // 2, gives "false".
        String israting = mRank == 1 ? "true" : "false";
        if (mQdRequest != null) {
            mQdRequest.requestGamesCenterCateFeed(false, false, pageNo, mCate, israting, this);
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
