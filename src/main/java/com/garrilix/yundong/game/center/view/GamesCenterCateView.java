/*
 * Shows a paged, pull-to-refresh vertical list of games, driven by GamesCenterCatePresenter.
 * onCreate binds a GamesCenterAdapter with a load-more footer and starts a refresh. A refresh
 * resets the page to 1 and asks the presenter to reload; reaching the end of the list asks it for
 * mCurrentPage. Replies come through onLoadDataSuccess and onLoadDataFail. Both stop the refresh
 * indicator, then replace, append, end or fail the list, and show the empty view when nothing is
 * listed. mCurrentPage is shared by both paths and moves forward only after a non-empty reply.
 */
package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.base.RecyclerLoadMoreView;
import com.garrilix.yundong.base.XLinearLayoutManager;
import com.garrilix.yundong.game.center.presenter.GamesCenterCatePresenter;

import java.util.ArrayList;
import java.util.List;

public class GamesCenterCateView implements IBaseView, BaseQuickAdapter.RequestLoadMoreListener,
        PullRefreshLayout.OnRefreshListener {

    private static final String TAG = GamesCenterCateView.class.getSimpleName();

    private Context mContext;

    private RelativeLayout mGamesView;

    private View mRootView;

    private RecyclerView mRecyclerView;

    private TextView mEmptyData;

    private GamesCenterAdapter mGamesAdapter;

    private XLinearLayoutManager mLayoutManager;

    /**
     * The page the next reply belongs to, never below 1. Example: a refresh sets 1, and a reply of
     * 20 games replaces the list and moves it to 2. The next load-more then asks for page 2, whose
     * reply is appended, giving 3.
     */
    private int mCurrentPage = 1;

    private GamesCenterCatePresenter mGamesPresenter;

    private ProgressBar mProgressBar;

    private PullRefreshLayout mPullRefreshLayout;

    public GamesCenterCateView(Context context, GamesCenterCatePresenter presenter) {
        this.mContext = context;
        this.mGamesPresenter = presenter;
    }

    @Override
    public View getView() {
        return mGamesView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mContext == null) {
            return;
        }
        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.biz_games_center_view, null);
        mGamesView = mRootView.findViewById(R.id.games_center_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);

        mEmptyData = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);

        // Hidden from the start; while loading, the pull-refresh indicator is what shows.
        mProgressBar.setVisibility(View.GONE);
        mPullRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);

        mLayoutManager = new XLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGamesAdapter = new GamesCenterAdapter(mContext);
        mGamesAdapter.bindToRecyclerView(mRecyclerView);
        mGamesAdapter.setLoadMoreView(new RecyclerLoadMoreView());
        mGamesAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mPullRefreshLayout.setOnRefreshListener(this);
        // The refresh listener is registered first, so onRefresh is in place when this refresh
        // begins.
        mPullRefreshLayout.startRefreshing();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the coming reply replaces the list rather than being appended.
        mCurrentPage = 1;
        hideLoadView();
        hideEmptyView();
        mGamesPresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        hideEmptyView();
        // Asks for the page after the last one loaded, since mCurrentPage was advanced when that
        // page's reply arrived.
        mGamesPresenter.onLoadMore(mCurrentPage);
    }

    public void setParam(GamesParam param) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        if (mGamesAdapter != null) {
            // Rebinds the listed rows so they render again from the adapter's current data.
            mGamesAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadDataSuccess(List<GameAppData> gameList) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mGamesAdapter != null) {
            if (gameList != null && !gameList.isEmpty()) {
                hideEmptyView();
                // Page 1 replaces the list; a later page is appended and then closes the footer's
                // loading state.
                if (mCurrentPage == 1) {
                    mGamesAdapter.setNewData(gameList);
                } else if (mCurrentPage > 1) {
                    mGamesAdapter.addData(gameList);
                    mGamesAdapter.loadMoreComplete();
                }
                LogUtil.d(TAG, "onLoadDataSuccess gameList size = " + gameList.size()+ " mCurrentPage = "+mCurrentPage);
                // Advanced only after a non-empty reply, so an empty or failed reply leaves the
                // same page to be asked for again.
                mCurrentPage++;

            } else {
                // An empty reply shows the empty view only when nothing is listed (an empty page 1
                // clears the list first); otherwise it marks load-more as finished.
                if (mCurrentPage == 1) {
                    clearData();
                }
                if (mGamesAdapter.getData() != null && mGamesAdapter.getData().isEmpty()) {
                    showEmptyView();
                } else if (mGamesAdapter.getData() != null && !mGamesAdapter.getData().isEmpty()) {
                    mGamesAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * mCurrentPage is not changed here, so the next request asks for the same page.
     */
    public void onLoadDataFail(String errMsg) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mGamesAdapter != null) {
            if (mGamesAdapter.getData() != null && !mGamesAdapter.getData().isEmpty()) {
                hideEmptyView();
                // The footer shows the failure; a tap on it asks for the page again
                mGamesAdapter.loadMoreFail();
            } else {
                // With nothing listed there is no footer to show the failure, so the empty view is
                // shown instead.
                showEmptyView();
            }
        }
        LogUtil.d(TAG, errMsg);
    }

    /**
     * Sets a new empty list rather than null, so the getData checks in onLoadDataSuccess see an
     * empty list and show the empty view.
     */
    private void clearData() {
        if (mGamesAdapter != null) {
            mGamesAdapter.setNewData(new ArrayList<GameAppData>());
        }
    }

    private void hideLoadView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showLoadView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView() {
        if (mEmptyData != null) {
            mEmptyData.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mEmptyData != null) {
            mEmptyData.setVisibility(View.GONE);
        }
    }
}
