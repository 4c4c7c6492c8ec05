/*
 * Links a GamesCenterView and a GamesCenterAppModel for a games list. onRefresh and onLoadMore
 * send a page number and request type to the model, and the model's callbacks pass the result list
 * or the error text to the view. Pause and destroy calls from the host are relayed to both the
 * view and the model.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.GamesCenterAppModel;
import com.garrilix.yundong.game.center.view.GamesCenterView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class GamesSearchPresenter implements IBasePresenter, IGamesDataCallBack<GameAppData> {
    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_MORE = 2;
    private GamesCenterView mGamesView;
    private GamesCenterAppModel mGamesModel;
    private GamesParam mGamesParam;
    private int mCurrentPage = 1;


    public GamesSearchPresenter(Context context) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGamesView.onCreate(savedInstanceState);
        mGamesModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        if (mGamesView != null) mGamesView.onPause();
        if (mGamesModel != null) mGamesModel.onPause();
    }

    @Override
    public void onDestroy() {
        if (mGamesView != null) mGamesView.onDestroy();
        if (mGamesModel != null) mGamesModel.onDestroy();
    }

    @Override
    public View getView() {
        if (mGamesView != null) {
            return mGamesView.getView();
        }
        return null;
    }

    public void onRefresh() {
        // A refresh restarts at page 1 with REQUEST_TYPE_REFRESH; onLoadMore instead uses the page
        // the caller gives, so onLoadMore(4) asks for page 4 with REQUEST_TYPE_MORE.
        mCurrentPage = 1;
        mGamesModel.loadData(mCurrentPage, REQUEST_TYPE_REFRESH);
    }

    public void onLoadMore(int nextpage) {
        mCurrentPage = nextpage;
        mGamesModel.loadData(mCurrentPage, REQUEST_TYPE_MORE);
    }

    public void setParam(GamesParam param) {
        // The param reaches the view only, and only when a view is present.
        mGamesParam = param;
        if (mGamesView != null) mGamesView.setParam(mGamesParam);
    }

    @Override
    public void onLoadDataSuccess(List<GameAppData> result, int requestType) {
        mGamesView.onLoadDataSuccess(result);
    }

    @Override
    public void onLoadDataFail(String errorString, int requestType) {
        mGamesView.onLoadDataFail(errorString);
    }

}
