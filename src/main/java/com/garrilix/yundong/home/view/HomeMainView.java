/*
 * Builds and drives the home task list: a pull-to-refresh RecyclerView fed by a MultiTypeAdapter,
 * with each item class mapped to a binder in onCreate. onCreate must run first, because the other
 * methods work on the views and adapter it creates. It asks the presenter for an automatic refresh
 * and then fills the list from the Hawk cache, so rows can show before fresh data arrives. The
 * presenter reports back through onLoadDataSuccess, onLoadDataFail and onHeaderTaskSuccess, which
 * all work on mItems. A WeChat sync event from EventBus sets a flag that triggers one refresh on
 * the next onResume.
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

import com.garrilix.yundong.Bean.HomeImageTask;
import com.garrilix.yundong.Bean.HomeLotteryTask;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Bean.HomeTaskCategoryTitle;
import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.base.XLinearLayoutManager;
import com.garrilix.yundong.home.model.HomeMainModel;
import com.garrilix.yundong.home.presenter.HomeMainPresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainView implements IBaseView, PullRefreshLayout.OnRefreshListener {

    private Context mContext;
    private View mRootView;
    private HomeMainPresenter mPresenter;
    private PullRefreshLayout mPullRefreshLayout;
    private XLinearLayoutManager mLayoutManager;
    private TextView mEmptyData;
    private ProgressBar mProgressBar;
    /**
     * The one list handed to the adapter. It is changed in place with clear and addAll, never
     * reassigned, so the adapter and onHeaderTaskSuccess always see the same objects.
     */
    private List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mGamesView;
    private static final String TAG = HomeMainView.class.getSimpleName();
    /**
     * Set by onSynWeChatEvent and cleared by onResume when it acts on it.
     */
    private boolean needLoading;

    public HomeMainView(Context context, HomeMainPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public View getView() {
        // Returns the games_center_view found inside the inflated layout, not the root. It is null
        // until onCreate has run.
        return mGamesView;
    }

    @Override
    public void onCreate(Bundle args) {
        if (mContext == null) {
            return;
        }
        // Inflated with no parent, so layout parameters on the XML root are not applied.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.home_main_view, null);
        mAdapter = new MultiTypeAdapter();
        // Each call maps an item class to the binder that draws it. Objects in mItems of any other
        // class have no binder here.
        mAdapter.register(HomeMainUserInfo.class, new MainUserInfoItemViewBinder());
        mAdapter.register(HomeLotteryTask.class, new HomeLotteryItemViewBinder());
        mAdapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryItemViewBinder());
        mAdapter.register(HomeImageTask.class, new HorizontalImageViewBinder());
        mAdapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder());

        // findView
        mGamesView = mRootView.findViewById(R.id.games_center_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mEmptyData = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
        mProgressBar.setVisibility(View.GONE);

        mPullRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);
        mLayoutManager = new XLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(this.mAdapter);
        mPullRefreshLayout.setOnRefreshListener(this);
        // The refresh is requested before the cache is read. Cached items are appended to mItems,
        // not swapped in.
        onAutoRefresh();
        getCacheList();
        // Needed for onSynWeChatEvent to be called. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void getCacheList() {
        // A missing or empty cache string, or one that parses to no items, leaves the list
        // untouched.
        String cacheText = Hawk.get("KEY_CACHE_HOME_MAIN");
        if (mAdapter != null && !TextUtils.isEmpty(cacheText)) {
            List<Object> items = HomeMainModel.parseList(cacheText);
            if (items != null && !items.isEmpty()) {
                mItems.addAll(items);
                mAdapter.setItems(mItems);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        hideLoadView();
        hideEmptyView();
        // The argument tells the presenter what started the load: 1 for a user pull here, 2 for
        // onAutoRefresh.
        mPresenter.onRefresh(1);
    }

    public void onAutoRefresh() {
        hideLoadView();
        hideEmptyView();
        mPresenter.onRefresh(2);
    }

    public void onLoadDataSuccess(List<Object> items) {
        // hide loading
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        // An empty result keeps the current rows. The empty view appears only when the adapter
        // already holds an empty list, and not when getItems returns null. A non-empty result
        // replaces the whole list.
        if (items == null || items.isEmpty()) {
            if (mAdapter.getItems() != null && mAdapter.getItems().isEmpty()) {
                showEmptyView();
            }
        } else {
            mItems.clear();
            mItems.addAll(items);
            hideEmptyView();
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the header tasks to the first HomeMainUserInfo in the list and redraws everything. If
     * the list has no such item, beanList is dropped.
     */
    public void onHeaderTaskSuccess(List<MainHeaderTaskBean> beanList) {
        if (beanList == null || mItems == null || mAdapter == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Object o = mItems.get(i);
            if (o != null && o instanceof HomeMainUserInfo) {
                HomeMainUserInfo mainUserInfo = (HomeMainUserInfo) o;
                mainUserInfo.setTaskBeanList(beanList);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void onLoadDataFail(String msg) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null) {
            // A failed load keeps any rows already shown. The empty view appears only when there
            // are none, or when the adapter has no list at all.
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
    public void onPause() {

    }

    @Override
    public void onResume() {
        // One refresh per sync event: the flag is cleared before refreshing, so later resumes do
        // nothing until another event arrives.
        if (needLoading) {
            needLoading = false;
            onAutoRefresh();
        }
    }

    /**
     * Delivered on the main thread. Only events with isSynWeChat true set the flag and send the
     * "Click_to_WeChat" report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event != null &&  event.isSynWeChat()) {
            needLoading = true;
            LogUtil.i(TAG, "onSynWeChatEvent");
            UmengUtil.getInstance().reportToUmengByType(mContext, "Click_to_WeChat");
        }
   }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
