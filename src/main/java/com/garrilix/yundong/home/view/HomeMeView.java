/*
 * Shows the personal ("me") tab as one vertical list of mixed items. onCreate inflates the layout
 * and maps each item class to its binder. It then starts a network refresh through HomeMePresenter
 * and fills the list from a Hawk cache while that load runs. Load results come back through
 * onLoadDataSuccess or onLoadDataFail, which update the list, the empty view and the
 * pull-to-refresh spinner. The view also subscribes to EventBus between onCreate and onDestroy. A
 * WeChat sync event sets a flag that the next onResume turns into a refresh, and a page-refresh
 * event for this tab's position refreshes at once.
 */
package com.garrilix.yundong.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.HomeBannerInfo;
import com.garrilix.yundong.Bean.HomeMeCompany;
import com.garrilix.yundong.Bean.HomeMeDivider;
import com.garrilix.yundong.Bean.HomeMeFeatures;
import com.garrilix.yundong.Bean.HomeMeUserInfo;
import com.garrilix.yundong.Bean.HomePageRefreshEvent;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.base.XLinearLayoutManager;
import com.garrilix.yundong.home.model.HomeMeModel;
import com.garrilix.yundong.home.presenter.HomeMePresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的View
 */
public class HomeMeView implements IBaseView, PullRefreshLayout.OnRefreshListener {
    private static final String TAG = HomeMeView.class.getSimpleName();
    private Context mContext;
    private HomeMePresenter mPresenter;
    private RelativeLayout mGamesView;
    // 当前页
    private int mCurrentPage = 1;
    private RecyclerView mRecyclerView;
    private TextView mEmptyData;
    private ProgressBar mProgressBar;
    private PullRefreshLayout mPullRefreshLayout;
    private MultiTypeAdapter mAdapter;
    /**
     * The one list handed to the adapter: the cache read appends to it, and each non-empty load
     * result clears and refills it, so the adapter keeps the same list instance.
     */
    private List<Object> mItems = new ArrayList<>();
    private View mRootView;

    /**
     * Set by a WeChat sync event and cleared by the next onResume before it refreshes, so several
     * sync events before one resume give a single refresh.
     */
    private boolean needLoading;
    private XLinearLayoutManager mLayoutManager;

    public HomeMeView(Context context, HomeMePresenter mPresenter) {
        mContext = context;
        this.mPresenter = mPresenter;
    }

    @Override
    public View getView() {
        // Returns null until onCreate has run with a non-null context, because the container is
        // only looked up there.
        return mGamesView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a context nothing is inflated, bound or registered with EventBus; the show/hide
        // helpers null-check their views for this case.
        if (mContext == null) {
            return;
        }
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.home_main_view, null, false);
        // Each bean class is mapped to its own binder, so only items of these six classes can be
        // shown in this list.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(HomeMeUserInfo.class, new MeUserInfoItemViewBinder());
        mAdapter.register(HomeBannerInfo.class, new HomeBannerItemViewBinder());
        mAdapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder());
        mAdapter.register(HomeMeFeatures.DataBean.ListBean.class, new HomeMeFeatureItemViewBinder());
        mAdapter.register(HomeMeDivider.class, new HomeDividerItemViewBinder());
        mAdapter.register(HomeMeCompany.class,new HomeMeCompanyItemViewBinder());

        mGamesView = mRootView.findViewById(R.id.games_center_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mEmptyData = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
        mProgressBar.setVisibility(View.GONE);
        mPullRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);
        mLayoutManager = new XLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mPullRefreshLayout.setOnRefreshListener(this);
        // The load starts before the cache is read, so cached items fill the screen while the
        // request runs and a later non-empty result replaces them entirely.
        onRefresh();

        getCacheList();

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    private void getCacheList(){
        // A missing or empty cached string skips parsing; parsed items are appended to mItems
        // rather than replacing it.
        String cacheString = Hawk.get("KEY_CACHE_HOME_ME");

        if (mAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(cacheString)) {
            List<Object> items = HomeMeModel.parseList(cacheString);
            if (items != null && !items.isEmpty()) {
                mItems.addAll(items);
                mAdapter.setItems(mItems);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        if (needLoading) {
            needLoading = false;
            onRefresh();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1, then asks the presenter to refresh and to load that
        // first page.
        mCurrentPage = 1;
        hideLoadView();
        hideEmptyView();
        mPresenter.onRefresh();
        mPresenter.onLoadMore(mCurrentPage);
    }


    /**
     * An empty result keeps the current items, such as cached ones, and shows the empty view only
     * when the adapter holds none; a non-empty one replaces the whole list and advances the page,
     * e.g. from 1 to 2.
     */
    public void onLoadDataSuccess(List<Object> items) {
        // 加载框隐藏
        hideLoadView();
        if (null != mPullRefreshLayout) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            // 加载完全部数据
            if (null != mAdapter.getItems() && mAdapter.getItems().isEmpty()) {
                showEmptyView();
            }
        } else {
            mItems.clear();
            mItems.addAll(items);
            hideEmptyView();
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
            mCurrentPage++;
        }

    }


    /**
     * A failure keeps whatever is already shown; the empty view appears only when the adapter has
     * no items, and the message is only logged.
     */
    public void onLoadDataFail(String msg) {
        // 加载框隐藏
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }

        if (mAdapter != null) {
            if (mAdapter.getItems() == null || mAdapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        }

        LogUtil.d(TAG, msg);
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

    @Override
    public void onDestroy() {
        // Ends the subscription opened in onCreate, so the event handlers below stop receiving
        // events after destroy.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent synWeChatEvent) {
        // Only marks the need to reload; the refresh itself waits for the next onResume.
        if (synWeChatEvent != null && synWeChatEvent.isSynWeChat()) {
            needLoading = true;
            LogUtil.i(TAG,"onSynWeChatEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshEvent(HomePageRefreshEvent homePageRefreshEvent) {
        // Refreshes only when the event is flagged as a refresh and targets this tab's position,
        // so refreshes aimed at other home tabs are ignored.
        if (homePageRefreshEvent != null && homePageRefreshEvent.isRefresh()
                && HomePageRefreshEvent.POSITION_HOME_ME
                == homePageRefreshEvent.getPosition()) {
            onRefresh();
            LogUtil.i(TAG,"me onHomePageRefreshEvent");
        }
    }
}
