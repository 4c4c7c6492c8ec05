/*
 * Presenter for the search results screen. It owns a SearchAppResultView and a
 * SearchAppResultModel, passes lifecycle calls to them, and relays the model's loaded game list or
 * failure message to the view. A search needs setKeyWord before fetchSearchResult, which shows the
 * loading view and then requests page mCurrentPage as a refresh.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.SearchAppResultModel;
import com.garrilix.yundong.game.center.view.SearchAppResultView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class SearchAppResultPresenter implements IBasePresenter, IGamesDataCallBack<GameAppData> {

    /**
     * Starts at 1 and is never changed in this class, so every fetchSearchResult requests page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Request type tags for the model. fetchSearchResult always sends REQUEST_TYPE_REFRESH.
     */
    public static final int REQUEST_TYPE_REFRESH = 1;
    public static final int REQUEST_TYPE_MORE = 2;
    private SearchAppResultView mGamesView;

    private SearchAppResultModel mGamesModel = new SearchAppResultModel(this);
    private String mKeyWord;

    public SearchAppResultPresenter(Context context) {
        this.mGamesView = new SearchAppResultView(context, this);
    }

    @Override
    public View getView() {
        if (mGamesView != null) {
            return mGamesView.getView();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        mGamesView.onCreate(bundle);
        mGamesModel.onCreate(bundle);
    }

    @Override
    public void onResume() {
        if (mGamesView != null) {
            mGamesView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mGamesView != null) {
            mGamesView.onPause();
        }
        if (mGamesModel != null) {
            mGamesModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mGamesView != null) {
            mGamesView.onDestroy();
        }
        if (mGamesModel != null) {
            mGamesModel.onDestroy();
        }
    }

    public void setKeyWord(String keyWord) {
        // Only stored here. It takes effect on the next fetchSearchResult, and if it was never set
        // the model receives null.
        mKeyWord = keyWord;
    }

    public void fetchSearchResult() {
        // The loading view is shown before the request, so the success or failure callback is what
        // replaces it.
        mGamesView.showLoadView();
        mGamesModel.loadData(mCurrentPage,  mKeyWord, REQUEST_TYPE_REFRESH);
    }

    @Override
    public void onLoadDataSuccess(List<GameAppData> data, int type) {
        if (mGamesView != null) {
            mGamesView.onLoadDataSuccess(data);
        }
    }

    @Override
    public void onLoadDataFail(String failMessage, int type) {
        if (mGamesView != null) {
            mGamesView.onLoadDataFail(failMessage);
        }
    }


}
