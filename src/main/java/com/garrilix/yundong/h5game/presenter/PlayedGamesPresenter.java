/*
 * Mediates the played-games list by building its view and model, passing itself to both, and
 * forwarding lifecycle calls to them. Refresh and load-more requests carry a page number from the
 * view to the model. Results arrive through the IGamesDataCallBack methods and are handed to the
 * view unchanged. The view's counter, not this one, decides whether a page replaces or extends the
 * list. getView yields nothing until onCreate has let the view inflate its layout.
 */
package com.garrilix.yundong.h5game.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.h5game.model.PlayedGamesModel;
import com.garrilix.yundong.h5game.view.PlayedGamesView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class PlayedGamesPresenter implements IBasePresenter, IGamesDataCallBack<XGameData> {
    public static final int REQUEST_TYPE_REFRESH = 1;
    public static final int REQUEST_TYPE_MORE = 2;
    private PlayedGamesModel mPlayedGamesModel;
    private PlayedGamesView mGamesView;
    /**
     * Page last requested from the model; it is written here and passed on, but paging logic does
     * not read it back.
     */
    private int mCurrentPage = 1;

    public PlayedGamesPresenter(Context context) {
        mGamesView = new PlayedGamesView(context, this);
        mPlayedGamesModel = new PlayedGamesModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGamesView.onCreate(savedInstanceState);
        mPlayedGamesModel.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        if (mGamesView != null) {
            mGamesView.onPause();
        }
        if (mPlayedGamesModel != null) {
            mPlayedGamesModel.onPause();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (mGamesView != null) {
            mGamesView.onDestroy();
        }
        if (mPlayedGamesModel != null) {
            mPlayedGamesModel.onDestroy();
        }
    }

    @Override
    public View getView() {
        return mGamesView != null ? mGamesView.getView() : null;
    }

    public void onRefresh() {
        // Refresh restarts at page 1 with the refresh request type.
        mCurrentPage = 1;
        mPlayedGamesModel.loadData(mCurrentPage, REQUEST_TYPE_REFRESH);
    }

    public void onLoadMore(int currentPage) {
        // The caller supplies the page, already advanced past the last one received.
        mCurrentPage = currentPage;
        mPlayedGamesModel.loadData(mCurrentPage, REQUEST_TYPE_MORE);
    }

    @Override
    public void onLoadDataSuccess(List<XGameData> data, int requestType) {
        mGamesView.onLoadDataSuccess(data);
    }

    @Override
    public void onLoadDataFail(String message, int requestType) {
        mGamesView.onLoadDataFail(message);
    }
}
