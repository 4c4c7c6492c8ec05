/*
 * Presenter for a game's detail screen: the view, a GameDetailAppModel and a GamesRecommendModel
 * are all built around the same GameAppData, and both models report back through this presenter.
 * fetchAppInfo loads the app's details, which go to the view and then to an optional
 * OnUpdateDataListener. onLoadRecommendData loads a list of recommended games for the view.
 * Failures from either model reach the view through one onLoadDataFail. Listener setters and
 * showSearchView are passed on to the view, and host lifecycle calls are relayed to the view and
 * both models.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.GameDetailAppModel;
import com.garrilix.yundong.game.center.model.GamesRecommendModel;
import com.garrilix.yundong.game.center.view.GameDetailView;
import com.garrilix.yundong.listener.IGameDataCallBack;
import com.garrilix.yundong.listener.IGamesDataCallBack;
import com.garrilix.yundong.listener.OnGameDetailFragmentChangeListener;
import com.garrilix.yundong.listener.OnUpdateDataListener;
import com.garrilix.yundong.listener.OnUpdateViewStatusListener;

import java.util.List;

public class GamesDetailPresenter implements IBasePresenter, IGamesDataCallBack<GameAppData>, IGameDataCallBack<GameAppData> {

    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_MORE = 2;

    private GameDetailView mGamesView;
    private GameDetailAppModel mGameAppModel;
    private GamesRecommendModel mGamesRecommendModel;
    private GamesParam mGamesParam;
    /**
     * Optional; stays null until setOnUpdateDataListener is called, and is used only when app
     * details load.
     */
    private OnUpdateDataListener mOnUpdateDataListener;

    public GamesDetailPresenter(Context context, GameAppData data) {
        mGamesView = new GameDetailView(context, this,data);
        mGameAppModel = new GameDetailAppModel(this,data);
        mGamesRecommendModel = new GamesRecommendModel(this,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGamesView.onCreate(savedInstanceState);
        mGameAppModel.onCreate(savedInstanceState);
        mGamesRecommendModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mGamesView != null) mGamesView.onResume();
    }

    @Override
    public void onPause() {
        if (mGamesView != null) mGamesView.onPause();
        if (mGameAppModel != null) mGameAppModel.onPause();
        if (mGamesRecommendModel != null) mGamesRecommendModel.onPause();
    }

    @Override
    public void onDestroy() {
        if (mGamesView != null) mGamesView.onDestroy();
        if (mGameAppModel != null) mGameAppModel.onDestroy();
        if (mGamesRecommendModel != null) mGamesRecommendModel.onDestroy();
    }

    @Override
    public View getView() {
        if (mGamesView != null) {
            return mGamesView.getView();
        }
        return null;
    }

    public void fetchAppInfo(){
        mGameAppModel.loadData();
    }

    public void onLoadRecommendData() {
        mGamesRecommendModel.loadData();
    }

    public void setParam(GamesParam param) {
        // Only stored; nothing in this class passes it to the view or to the models.
        mGamesParam = param;
    }

    public void setListener(OnGameDetailFragmentChangeListener listener) {
        if (mGamesView != null) mGamesView.setListener(listener);
    }

    public void setUpdateViewListener(OnUpdateViewStatusListener listener){
        if (mGamesView != null) mGamesView.setUpdateViewListener(listener);
    }

    public void showSearchView(){
        if (mGamesView != null) mGamesView.showQdView();
    }

    @Override
    public void onLoadDataSuccess(List<GameAppData> result, int requestType) {
        mGamesView.onLoadRecommendDataSuccess(result);
    }

    @Override
    public void onLoadDataSuccess(GameAppData result, int requestType) {
        // The view is updated before the listener is told, and the listener also receives the
        // request type the model supplied.
        mGamesView.onLoadAppDetailSuccess(result);
        // Without a listener set, a detail load updates only the view.
        if(mOnUpdateDataListener != null){
            this.mOnUpdateDataListener.onUpdateData(result,requestType);
        }
    }

    @Override
    public void onLoadDataFail(String errorString, int requestType) {
        // Serves both models, so a failed detail load and a failed recommendation load reach the
        // view through the same call.
        mGamesView.onLoadDataFail(errorString);
    }

    public void setOnUpdateDataListener(OnUpdateDataListener listener){
        mOnUpdateDataListener = listener;
    }
}
