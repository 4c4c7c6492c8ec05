/*
 * Presenter for one category's game list. The constructor builds a GamesParam from the category id
 * and rank, hands it to a GamesCenterCateAppModel, then creates the GamesCenterCateView. The view
 * drives paging through onRefresh and onLoadMore, which send a page number and request type to the
 * model. The model answers through the IGamesDataCallBack methods, which pass the results or the
 * error text back to the view. Host lifecycle calls are relayed to the view and the model.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.GamesCenterCateAppModel;
import com.garrilix.yundong.game.center.view.GamesCenterCateView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class GamesCenterCatePresenter implements IBasePresenter, IGamesDataCallBack<GameAppData> {
    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_MORE = 2;
    private GamesCenterCateView mGamesView;
    private GamesCenterCateAppModel mGamesModel;
    private GamesParam mGamesParam;
    private int mCurrentPage = 1;

    /**
     * The model is created first, with this presenter as its callback, and receives the id and
     * rank before the view exists; the view gets no GamesParam here, only later through setParam.
     */
    public GamesCenterCatePresenter(Context context, int categoryid, int rank) {
        mGamesModel = new GamesCenterCateAppModel(this);
        mGamesParam = new GamesParam();
        mGamesParam.setId(categoryid);
        mGamesParam.setRank(rank);
        mGamesModel.setParam(mGamesParam);
        mGamesView = new GamesCenterCateView(context, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGamesView.onCreate(savedInstanceState);
        mGamesModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mGamesView != null) mGamesView.onResume();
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
        // A refresh always restarts from page 1, whatever page was loaded last.
        mCurrentPage = 1;
        mGamesModel.loadData(mCurrentPage, REQUEST_TYPE_REFRESH);
    }

    public void onLoadMore(int nextpage) {
        // The caller picks the page: onLoadMore(3) stores 3 and asks the model for page 3 with
        // REQUEST_TYPE_MORE.
        mCurrentPage = nextpage;
        mGamesModel.loadData(mCurrentPage, REQUEST_TYPE_MORE);
    }

    public void setParam(GamesParam param) {
        // The same object goes to both the view and the model, replacing the one built in the
        // constructor.
        mGamesParam = param;
        if (mGamesView != null) mGamesView.setParam(mGamesParam);
        if (mGamesModel != null) mGamesModel.setParam(mGamesParam);
    }

    @Override
    public void onLoadDataSuccess(List<GameAppData> result, int requestType) {
        // requestType is not passed on, so the view gets both refreshed and appended pages through
        // this one call.
        mGamesView.onLoadDataSuccess(result);
    }

    @Override
    public void onLoadDataFail(String errorString, int requestType) {
        mGamesView.onLoadDataFail(errorString);
    }

}
