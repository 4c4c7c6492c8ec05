/*
 * Mediates the all-games list by building the view and the model, passing itself to both, and
 * forwarding lifecycle calls to them. Paging requests go from the view to the model, and results
 * come back through the IGamesDataCallBack methods and go straight to the view. The view keeps its
 * own page counter and uses it to decide whether a result replaces or extends the list. onCreate
 * must run before getView returns anything, because the view builds its layout there.
 */
package com.garrilix.yundong.h5game.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.h5game.model.AllGamesModel;
import com.garrilix.yundong.h5game.view.AllGamesView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class AllGamesPresenter implements IBasePresenter, IGamesDataCallBack<XGameData> {
    public static final int REQUEST_TYPE_REFRESH = 1;
    public static final int REQUEST_TYPE_MORE = 2;
    private AllGamesModel mAllGamesModel;
    private AllGamesView mAllGamesView;
    /**
     * Page last handed to the model; it is set by onRefresh and onLoadMore, but the view's own
     * counter decides paging.
     */
    private int mCurrentPage = 1;

    public AllGamesPresenter(Context context) {
        mAllGamesView = new AllGamesView(context, this);
        mAllGamesModel = new AllGamesModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAllGamesView.onCreate(savedInstanceState);
        mAllGamesModel.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        if (mAllGamesView != null) {
            mAllGamesView.onPause();
        }
        if (mAllGamesModel != null) {
            mAllGamesModel.onPause();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (mAllGamesView != null) {
            mAllGamesView.onDestroy();
        }
        if (mAllGamesModel != null) {
            mAllGamesModel.onDestroy();
        }
    }

    @Override
    public View getView() {
        return mAllGamesView != null ? mAllGamesView.getView() : null;
    }

    public void onRefresh() {
        // A refresh always asks for page 1 and tags the request as a refresh.
        mCurrentPage = 1;
        mAllGamesModel.loadData(mCurrentPage, REQUEST_TYPE_REFRESH);
    }

    public void onLoadMore(int currentPage) {
        // The page number comes from the view, which advances it after each non-empty page.
        mCurrentPage = currentPage;
        mAllGamesModel.loadData(mCurrentPage, REQUEST_TYPE_MORE);
    }

    @Override
    public void onLoadDataSuccess(List<XGameData> data, int requestType) {
        mAllGamesView.onLoadDataSuccess(data);
    }

    @Override
    public void onLoadDataFail(String message, int requestType) {
        mAllGamesView.onLoadDataFail(message);
    }
}
