/*
 * Presenter for the search home screen that connects a SearchAppHomeView and a SearchAppHomeModel,
 * both built with this presenter as their partner. Lifecycle calls go to the view and, except for
 * onResume, to the model as well. fetchHotWords starts a model load. Its result returns through
 * the IGamesDataCallBack methods and is forwarded to the view. The search word and listener are
 * applied to the view directly.
 */
package com.garrilix.yundong.game.center.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.SearchHotWordsData;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.SearchAppHomeModel;
import com.garrilix.yundong.game.center.view.SearchAppHomeView;
import com.garrilix.yundong.listener.IGamesDataCallBack;
import com.garrilix.yundong.listener.OnSearchListener;

import java.util.List;

public class SearchAppHomePresenter implements IBasePresenter, IGamesDataCallBack<SearchHotWordsData> {
    private SearchAppHomeView mGamesView;

    /**
     * Built in the field initializer, so it exists before the constructor body creates the view.
     */
    private SearchAppHomeModel mGamesModel = new SearchAppHomeModel(this);

    public SearchAppHomePresenter(Context context) {
        this.mGamesView = new SearchAppHomeView(context, this);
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
        // Unlike the other lifecycle methods this has no null check. It relies on the constructor
        // always assigning mGamesView.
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

    public void setSearchWord(String searchWord) {
        if (mGamesView != null) {
            mGamesView.setSearchWord(searchWord);
        }
    }

    public void setSearchListener(OnSearchListener listener) {
        if (mGamesView != null) {
            mGamesView.setSearchListener(listener);
        }
    }

    public void fetchHotWords() {
        mGamesModel.loadData();
    }

    @Override
    public void onLoadDataSuccess(List<SearchHotWordsData> data, int type) {
        mGamesView.onLoadDataSuccess(data);
    }

    @Override
    public void onLoadDataFail(String message, int type) {
        mGamesView.onLoadDataFail(message);
    }
}
