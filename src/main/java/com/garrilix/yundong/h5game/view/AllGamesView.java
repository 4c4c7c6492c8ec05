/*
 * Builds and drives the all-games grid. onCreate inflates the layout, wires a three-column
 * RecyclerView with the shared adapter and load-more footer, shows any cached list, then starts a
 * pull refresh. Refresh and load-more gestures go to the presenter with the wanted page, and
 * results return through onLoadDataSuccess or onLoadDataFail. mCurrentPage is the only paging
 * state: it is reset to 1 on refresh and rises after each non-empty page, choosing replace or
 * append. A first page that loads is saved with Hawk for the next start.
 */
package com.garrilix.yundong.h5game.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.base.RecyclerLoadMoreView;
import com.garrilix.yundong.h5game.presenter.AllGamesPresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AllGamesView implements IBaseView, BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener {
    private static final String TAG = AllGamesView.class.getSimpleName();
    private Context mContext;
    private AllGamesPresenter mAllGamesPresenter;
    private View mRootView;
    private RelativeLayout mGamesView;
    private RecyclerView mRecyclerView;
    private AllGamesAdapter mAllGamesAdapter;
    private GridLayoutManager mLayoutManager;
    private PullRefreshLayout mPullRefreshLayout;
    private TextView mEmptyData;
    private ProgressBar mProgressBar;
    /**
     * Next page to ask for; at 1 the next non-empty result replaces the list instead of appending.
     */
    private int mCurrentPage = 1;

    public AllGamesView(Context context, AllGamesPresenter presenter) {
        mContext = context;
        mAllGamesPresenter = presenter;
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
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_games_view, null);
        mGamesView = mRootView.findViewById(R.id.games_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mEmptyData = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
        mProgressBar.setVisibility(View.GONE);
        mPullRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);
        mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAllGamesAdapter = new AllGamesAdapter(mContext);
        mAllGamesAdapter.bindToRecyclerView(mRecyclerView);
        // The library asks for more when the user scrolls to within two items of the end.
        mAllGamesAdapter.setPreLoadNumber(2);
        mAllGamesAdapter.setLoadMoreView(new RecyclerLoadMoreView());
        mAllGamesAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Cached rows show before the network answer; a non-empty refresh result replaces them.
        getCacheList();
        mPullRefreshLayout.setOnRefreshListener(this);
        mPullRefreshLayout.startRefreshing();

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    private void getCacheList() {
        // Reads the key that saveCacheList writes; a missing or empty entry leaves the adapter
        // untouched.
        List list = Hawk.get("KEY_CACHE_All_GAMES");
        if (mAllGamesAdapter != null && list != null && !list.isEmpty()) {
            mAllGamesAdapter.setNewData(list);
        }
    }

    private void saveCacheList(List<XGameData> data) {
        // Only non-empty first pages are stored, so an empty refresh keeps the old cache.
        if (data != null && !data.isEmpty()) {
            Hawk.put("KEY_CACHE_All_GAMES", data);
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 before the request makes the answer replace the list, cached rows
        // included.
        mCurrentPage = 1;
        hideLoadView();
        hideEmptyView();
        mAllGamesPresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        hideEmptyView();
        mAllGamesPresenter.onLoadMore(mCurrentPage);
    }

    /**
     * Example: a refresh returns 20 games, so they replace the list and are cached, and
     * mCurrentPage becomes 2. Load-more then asks for page 2, which is appended with
     * loadMoreComplete, and mCurrentPage becomes 3. An empty or null page leaves mCurrentPage
     * alone. If the list has no rows it shows the empty view, otherwise it ends load-more.
     */
    public void onLoadDataSuccess(List<XGameData> gameList) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAllGamesAdapter != null) {
            if (gameList != null && !gameList.isEmpty()) {
                hideEmptyView();
                if (mCurrentPage == 1) {
                    mAllGamesAdapter.setNewData(gameList);
                    saveCacheList(gameList);
                } else if (mCurrentPage > 1) {
                    mAllGamesAdapter.addData(gameList);
                    mAllGamesAdapter.loadMoreComplete();
                }
                LogUtil.d(TAG, "onLoadDataSuccess gameList size = " + gameList.size() + " mCurrentPage = " + mCurrentPage);
                mCurrentPage++;
            } else {
                if (mAllGamesAdapter.getData() != null && mAllGamesAdapter.getData().isEmpty()) {
                    showEmptyView();
                } else if (mAllGamesAdapter.getData() != null && !mAllGamesAdapter.getData().isEmpty()) {
                    mAllGamesAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * mCurrentPage is not advanced, so the next load-more asks again for the page that failed;
     * with no rows the empty view shows instead.
     */
    public void onLoadDataFail(String message) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAllGamesAdapter != null) {
            if (mAllGamesAdapter.getData() != null && !mAllGamesAdapter.getData().isEmpty()) {
                hideEmptyView();
                // The footer shows the failure; a tap on it asks for the page again
                mAllGamesAdapter.loadMoreFail();
            } else {
                showEmptyView();
            }
        }
        LogUtil.d(TAG, message);
    }


    private void clearData() {
        if (mAllGamesAdapter != null) {
            mAllGamesAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * The view helpers check for null because onCreate returns early when the context is null,
     * leaving every widget unset.
     */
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
