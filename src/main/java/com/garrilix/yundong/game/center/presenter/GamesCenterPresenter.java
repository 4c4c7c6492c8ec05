/*
 * Presenter for the game center screen, wiring a GamesCenterView to two models that use this
 * presenter as their callback. A refresh goes to GamesCenterDataModel, whose single GameCenterData
 * result reaches the view through onLoadRefreshDataSuccess. Loading further pages goes to
 * GamesCenterAppModel, whose GameAppData list reaches the view through onLoadDataSuccess. Errors
 * from either model end in the same onLoadDataFail on the view. Lifecycle calls from the host are
 * relayed to the view and to both models.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GameCenterData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.GamesCenterAppModel;
import com.garrilix.yundong.game.center.model.GamesCenterDataModel;
import com.garrilix.yundong.game.center.view.GamesCenterView;
import com.garrilix.yundong.listener.IGameDataCallBack;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class GamesCenterPresenter implements IBasePresenter, IGamesDataCallBack<GameAppData>, IGameDataCallBack<GameCenterData> {

    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_MORE = 2;

    private GamesCenterView mGamesView;
    private GamesCenterAppModel mGamesModel;
    private GamesCenterDataModel mGamesCenterDataModel;
    private GamesParam mGamesParam;
    private int mCurrentPage = 1;


    public GamesCenterPresenter(Context context) {
        mGamesView = new GamesCenterView(context, this);
        mGamesModel = new GamesCenterAppModel(this);
        mGamesCenterDataModel = new GamesCenterDataModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGamesView.onCreate(savedInstanceState);
        mGamesModel.onCreate(savedInstanceState);
        mGamesCenterDataModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mGamesView != null) mGamesView.onResume();
    }

    @Override
    public void onPause() {
        if (mGamesView != null) mGamesView.onPause();
        if (mGamesModel != null) mGamesModel.onPause();
        if (mGamesCenterDataModel != null) mGamesCenterDataModel.onPause();
    }

    @Override
    public void onDestroy() {
        if (mGamesView != null) mGamesView.onDestroy();
        if (mGamesModel != null) mGamesModel.onDestroy();
        if (mGamesCenterDataModel != null) mGamesCenterDataModel.onDestroy();
    }

    @Override
    public View getView() {
        if (mGamesView != null) {
            return mGamesView.getView();
        }
        return null;
    }

    public void onRefresh() {
        mCurrentPage = 1;
        // Refresh and load-more use different models: onRefresh calls loadData(1,
        // REQUEST_TYPE_REFRESH) on the data model, and its answer arrives at the GameCenterData
        // overload of onLoadDataSuccess.
        mGamesCenterDataModel.loadData(mCurrentPage, REQUEST_TYPE_REFRESH);
    }

    public void onLoadMore(int nextpage) {
        mCurrentPage = nextpage;
        // Later pages come from the app model, so onLoadMore(2) requests page 2 as
        // REQUEST_TYPE_MORE, and the list arrives at the List overload below.
        mGamesModel.loadData(mCurrentPage, REQUEST_TYPE_MORE);
    }

    public void setParam(GamesParam param) {
        // The param is stored and passed to the view only; neither model receives it here.
        mGamesParam = param;
        if (mGamesView != null) mGamesView.setParam(mGamesParam);
    }

    @Override
    public void onLoadDataSuccess(List<GameAppData> result, int requestType) {
        mGamesView.onLoadDataSuccess(result);
    }

    @Override
    public void onLoadDataSuccess(GameCenterData result, int requestType) {
        mGamesView.onLoadRefreshDataSuccess(result);
    }

    @Override
    public void onLoadDataFail(String errorString, int requestType) {
        mGamesView.onLoadDataFail(errorString);
    }

}
