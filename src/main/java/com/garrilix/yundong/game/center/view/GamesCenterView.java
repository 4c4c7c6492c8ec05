/*
 * Builds the game center screen: a pull-to-refresh list of games whose header holds an ad banner
 * and up to four category shortcuts, and passes refresh, paging and click events to the presenter
 * or to other screens. onCreate inflates the views, shows the last cached result at once and then
 * starts a refresh. A refresh asks the presenter for the header data and for page 1.
 * onLoadRefreshDataSuccess fills the banner and categories and caches that data, while
 * onLoadDataSuccess and onLoadDataFail fill or page the list. mCurrentPage, mBannerList and
 * mCateList are shared between these callbacks and the click handlers.
 */
package com.garrilix.yundong.game.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GameCenterData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.base.RecyclerLoadMoreView;
import com.garrilix.yundong.base.XLinearLayoutManager;
import com.garrilix.yundong.game.center.activity.GamesCenterCateActivity;
import com.garrilix.yundong.game.center.activity.GamesCenterDetailActivity;
import com.garrilix.yundong.game.center.presenter.GamesCenterPresenter;
import com.garrilix.yundong.glide.GlideImageLoader;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GamesCenterView implements IBaseView, BaseQuickAdapter.RequestLoadMoreListener,
        PullRefreshLayout.OnRefreshListener,View.OnClickListener, OnBannerListener{

    private static final String TAG = GamesCenterView.class.getSimpleName();
    private Context mContext;
    private View mRootView;
    private View mHeaderView;//列表头部
    private RelativeLayout mGamesView;
    private RecyclerView mRecyclerView;
    private TextView mEmptyData;
    private ProgressBar mProgressBar;
    private PullRefreshLayout mPullRefreshLayout;
    private XLinearLayoutManager mLayoutManager;
    private GamesCenterAdapter mGamesAdapter;
    private GamesCenterPresenter mGamesPresenter;
    /**
     * Next page to ask the presenter for. It is reset to 1 on refresh and raised after each
     * non-empty page, so page 1 replaces the rows and later pages are appended.
     */
    private int mCurrentPage = 1;

    private Banner mBanner;//头部广告
    /**
     * Banner entries from the latest cache or refresh; slide positions are mapped back to them
     * through shownBanners.
     */
    private List<GameCenterData.AppBannerBean> mBannerList;

    private LinearLayout mCateLayout;
    /**
     * Categories from the latest cache or refresh, in the order that fills the new, need, hot and
     * top slots; onClick indexes this list by slot.
     */
    private List<GameCenterData.AppCatesBean> mCateList;
    private TextView mNewApp;
    private TextView mHotApp;
    private TextView mTopApp;
    private TextView mNeedApp;
    private ImageView mNewAppImg;
    private View mNewAppLay;
    private ImageView mNeedAppImg;
    private View mNeedAppLay;
    private ImageView mHotAppImg;
    private View mHotAppLay;
    private ImageView mTopAppImg;
    private View mTopAppLay;

    /**
     * Views are built only in onCreate, so getView returns null before it runs.
     */
    public GamesCenterView(Context context, GamesCenterPresenter presenter) {
        mContext = context;
        mGamesPresenter = presenter;
    }

    @Override
    public View getView() {
        return mGamesView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a context nothing is inflated and the view fields stay null, which the later
        // null checks guard against.
        if (mContext==null) {
            return;
        }
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_games_center_view,null);
        // The header is inflated through the Activity's inflater, so the context must be an
        // Activity or this cast throws ClassCastException.
        mHeaderView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.biz_game_center_header_layout, null);
        mGamesView = mRootView.findViewById(R.id.games_center_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mEmptyData = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
        mProgressBar.setVisibility(View.GONE);
        mPullRefreshLayout = mRootView.findViewById(R.id.pull_refresh_layout);

        mLayoutManager = new XLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGamesAdapter = new GamesCenterAdapter(mContext);
        mGamesAdapter.bindToRecyclerView(mRecyclerView);
        mGamesAdapter.setLoadMoreView(new RecyclerLoadMoreView());
        mGamesAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // The header sits above the game rows and scrolls with them, so the banner and categories
        // move with the list.
        mGamesAdapter.addHeaderView(mHeaderView);

        // initView must run before getCacheList, which fills the banner and category views that
        // initView finds.
        initView();

        // Cached data is shown first so the screen is not blank while the network refresh runs.
        getCacheList();
        // The listener is set before refreshing starts so that this refresh reaches onRefresh.
        mPullRefreshLayout.setOnRefreshListener(this);
        mPullRefreshLayout.startRefreshing();
    }

    private void initView(){
        if (mHeaderView==null) {
            return;
        }
        List<String> images = new ArrayList<>();
        mBanner = mHeaderView.findViewById(R.id.banner);//Banner
        // The banner starts with an empty image list and stays hidden until updateBanner receives
        // entries; slides advance every 2000 ms.
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        //设置轮播时间
        mBanner.setDelayTime(2000);
        mBanner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();

        mBanner.setVisibility(View.GONE);

        mNewApp = mHeaderView.findViewById(R.id.games_new_icon);
        mHotApp = mHeaderView.findViewById(R.id.games_hot_icon);
        mTopApp = mHeaderView.findViewById(R.id.games_top_icon);
        mNeedApp = mHeaderView.findViewById(R.id.games_need_icon);
        mNewAppImg = mHeaderView.findViewById(R.id.games_new_image);
        mNewAppLay = mHeaderView.findViewById(R.id.games_new_lay);
        mNeedAppImg = mHeaderView.findViewById(R.id.games_need_image);
        mNeedAppLay = mHeaderView.findViewById(R.id.games_need_lay);
        mHotAppImg = mHeaderView.findViewById(R.id.games_hot_image);
        mHotAppLay = mHeaderView.findViewById(R.id.games_hot_lay);
        mTopAppImg = mHeaderView.findViewById(R.id.games_top_image);
        mTopAppLay = mHeaderView.findViewById(R.id.games_top_lay);

        mCateLayout = mHeaderView.findViewById(R.id.games_cate_lay);//分类布局
        // The category row stays hidden until updateCates receives at least one category.
        mCateLayout.setVisibility(View.GONE);

        // Each slot's click goes to onClick, which maps the slot to a category index.
        mNewAppLay.setOnClickListener(this);
        mNeedAppLay.setOnClickListener(this);
        mHotAppLay.setOnClickListener(this);
        mTopAppLay.setOnClickListener(this);
    }

    private void getCacheList() {
        // Reads the whole GameCenterData stored by saveCacheList. Nothing is shown when no cache
        // exists or the adapter was never built.
        GameCenterData data = (GameCenterData) Hawk.get("KEY_CACHE_GAMES_CENTER_MAIN");
        if (mGamesAdapter==null || data==null) {
            return;
        }
        List<GameAppData> cacheList = data.getAppLists();
        mBannerList = data.getAppBanner();
        mCateList = data.getAppCates();
        updateBanner();
        updateCates();
        // Cached rows replace the list while mCurrentPage stays 1, so the first page of the
        // refresh replaces them again.
        mGamesAdapter.setNewData(cacheList);
    }

    private void saveCacheList(GameCenterData data){
        if (data==null) {
            return;
        }
        // Overwrites the previous cache, so only the latest refresh result is kept.
        Hawk.put("KEY_CACHE_GAMES_CENTER_MAIN", data);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        hideLoadView();
        hideEmptyView();
        // The header data and page 1 are requested together; their answers arrive through
        // onLoadRefreshDataSuccess and onLoadDataSuccess.
        mGamesPresenter.onRefresh();
        mGamesPresenter.onLoadMore(mCurrentPage);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMoreRequested() {
        hideEmptyView();
        // Asks for the page in mCurrentPage, which onLoadDataSuccess has already raised past the
        // last page shown.
        mGamesPresenter.onLoadMore(mCurrentPage);
    }

    /**
     * Handles one page of games. Example: after a refresh mCurrentPage is 1, so the page replaces
     * the rows and mCurrentPage becomes 2. The next load-more asks for page 2, appends it and
     * makes mCurrentPage 3.
     */
    public void onLoadDataSuccess(List<GameAppData> gameList) {
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mGamesAdapter == null) {
            return;
        }
        // With an empty page, the empty view is shown when the list has no rows. Otherwise the
        // adapter is told that no more pages exist, so it stops asking.
        if (gameList == null || gameList.isEmpty()) {
            if (mGamesAdapter.getData() != null && mGamesAdapter.getData().isEmpty()) {
                showEmptyView();
            } else {
                mGamesAdapter.loadMoreEnd();
            }
            return;
        }
        hideEmptyView();
        if (mCurrentPage == 1) {//第一页数据
            mGamesAdapter.setNewData(gameList);
        } else {
            mGamesAdapter.addData(gameList);
            mGamesAdapter.loadMoreComplete();
        }
        mCurrentPage ++;
        LogUtil.d(TAG, "onLoadDataSuccess gameList size = "+gameList.size()+" mCurrentPage = "+mCurrentPage);
    }

    /**
     * Fills only the header and the cache; the game rows come from the separate page-1 request.
     */
    public void onLoadRefreshDataSuccess(GameCenterData data) {
        List<GameAppData> gameList = data.getAppLists();
        mBannerList = data.getAppBanner();
        mCateList = data.getAppCates();
        updateBanner();
        updateCates();
        hideLoadView();
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        saveCacheList(data);
    }

    /**
     * The banner entries shown: null entries and entries with a blank URL are skipped, and a
     * slide's position indexes this list.
     */
    private List<GameCenterData.AppBannerBean> shownBanners() {
        List<GameCenterData.AppBannerBean> shown = new ArrayList<>();
        // Order is kept, so slide i shows shown.get(i) and OnBannerClick can use the same index.
        for (GameCenterData.AppBannerBean banner : mBannerList) {
            if (banner!=null && !TextUtils.isEmpty(banner.getUrl())) {
                shown.add(banner);
            }
        }
        return shown;
    }

    private void updateBanner() {
        if (mBanner==null) {
            return;
        }
        // With no entries at all the banner is hidden rather than left showing old slides.
        if (mBannerList==null || mBannerList.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        List<String> bannerUrls = new ArrayList<>();
        // If no entry is shown, the banner is made visible but keeps its previous images.
        for (GameCenterData.AppBannerBean banner : shownBanners()) {
            bannerUrls.add(banner.getUrl());
        }
        if (!bannerUrls.isEmpty()) {
            mBanner.update(bannerUrls);
        }
    }

    /**
     * Fills the slots new, need, hot and top from mCateList in that order and hides the slots past
     * the list size. Example: three categories fill new, need and hot and hide top. A list longer
     * than four matches no case and leaves the slots as they were.
     */
    private void updateCates() {
        if (mCateLayout==null) {
            return;
        }
        if (mCateList==null || mCateList.isEmpty()) {
            mCateLayout.setVisibility(View.GONE);
            return;
        }
        mCateLayout.setVisibility(View.VISIBLE);
        switch (mCateList.size()) {
            case 1:
                GameCenterData.AppCatesBean cate1 = mCateList.get(0);
                mNewAppLay.setVisibility(View.VISIBLE);
                mNewApp.setText(cate1.getName());
                // Glide loads each category logo into its slot's image.
                Glide.with(mContext).load(cate1.getLogo()).into(mNewAppImg);
                mNeedAppLay.setVisibility(View.GONE);
                mHotAppLay.setVisibility(View.GONE);
                mTopAppLay.setVisibility(View.GONE);
                break;
            case 2:
                GameCenterData.AppCatesBean cate01 = mCateList.get(0);
                GameCenterData.AppCatesBean cate02 = mCateList.get(1);
                mNewAppLay.setVisibility(View.VISIBLE);
                mNewApp.setText(cate01.getName());
                Glide.with(mContext).load(cate01.getLogo()).into(mNewAppImg);
                mNeedAppLay.setVisibility(View.VISIBLE);
                mNeedApp.setText(cate02.getName());
                Glide.with(mContext).load(cate02.getLogo()).into(mNeedAppImg);
                mHotAppLay.setVisibility(View.GONE);
                mTopAppLay.setVisibility(View.GONE);
                break;
            case 3:
                GameCenterData.AppCatesBean cate11 = mCateList.get(0);
                GameCenterData.AppCatesBean cate12 = mCateList.get(1);
                GameCenterData.AppCatesBean cate13 = mCateList.get(2);
                mNewAppLay.setVisibility(View.VISIBLE);
                mNewApp.setText(cate11.getName());
                Glide.with(mContext).load(cate11.getLogo()).into(mNewAppImg);
                mNeedAppLay.setVisibility(View.VISIBLE);
                mNeedApp.setText(cate12.getName());
                Glide.with(mContext).load(cate12.getLogo()).into(mNeedAppImg);
                mHotAppLay.setVisibility(View.VISIBLE);
                mHotApp.setText(cate13.getName());
                Glide.with(mContext).load(cate13.getLogo()).into(mHotAppImg);
                mTopAppLay.setVisibility(View.GONE);
                break;
            case 4:
                GameCenterData.AppCatesBean cate14 = mCateList.get(0);
                GameCenterData.AppCatesBean cate15 = mCateList.get(1);
                GameCenterData.AppCatesBean cate16 = mCateList.get(2);
                GameCenterData.AppCatesBean cate17 = mCateList.get(3);
                mNewAppLay.setVisibility(View.VISIBLE);
                mNewApp.setText(cate14.getName());
                Glide.with(mContext).load(cate14.getLogo()).into(mNewAppImg);
                mNeedAppLay.setVisibility(View.VISIBLE);
                mNeedApp.setText(cate15.getName());
                Glide.with(mContext).load(cate15.getLogo()).into(mNeedAppImg);
                mHotAppLay.setVisibility(View.VISIBLE);
                mHotApp.setText(cate16.getName());
                Glide.with(mContext).load(cate16.getLogo()).into(mHotAppImg);
                mTopAppLay.setVisibility(View.VISIBLE);
                mTopApp.setText(cate17.getName());
                Glide.with(mContext).load(cate17.getLogo()).into(mTopAppImg);
                break;
            default:
                break;
        }
    }

    /**
     * Rows already shown stay in place; with no rows the empty view is shown instead.
     */
    public void onLoadDataFail(String msg) {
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
                showEmptyView();
            }
        }
        LogUtil.d(TAG, msg);
    }

    private void clearData() {
        if (mGamesAdapter != null) {
            mGamesAdapter.setNewData(new ArrayList<GameAppData>());
        }
    }

    public void setParam(GamesParam param) {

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

    /**
     * Restarts the banner auto-play that onPause stopped, and redraws the rows from the adapter's
     * current data.
     */
    @Override
    public void onResume() {
        // 开始轮播
        if (mBanner!=null) {
            mBanner.startAutoPlay();
        }
        if (mGamesAdapter!=null) {
            mGamesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // 结束轮播
        if (mBanner!=null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Slot ids map to indexes 0 to 3 in the same order that updateCates fills the slots.
        switch (v.getId()) {
            case R.id.games_new_lay:
                startAppListActivity(0);
                break;
            case R.id.games_need_lay:
                startAppListActivity(1);
                break;
            case R.id.games_hot_lay:
                startAppListActivity(2);
                break;
            case R.id.games_top_lay:
                startAppListActivity(3);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the category list screen with the category's id, type and name in the extras. position
     * must be below mCateList's size, which holds for the slots updateCates made visible.
     */
    private void startAppListActivity(int position) {
        if (mContext==null) {
            return;
        }
        GameCenterData.AppCatesBean cate = mCateList.get(position);
        int cateId = cate.getId();
        int cateType = cate.getType();
        String title = cate.getName();
        Intent intent = new Intent(mContext, GamesCenterCateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_GAME_CATE_ID",cateId);
        bundle.putInt("KEY_GAME_CATE_RANK",cateType);
        bundle.putString("KEY_GAME_CATE_TITLE",title);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions count the entries shown, those with a URL. The entry's id is opened as the
        // app id in the detail screen.
        List<GameCenterData.AppBannerBean> shown = shownBanners();
        // Positions outside the shown list are ignored.
        if (position<0 || position>=shown.size()) {
            return;
        }
        GameCenterData.AppBannerBean data = shown.get(position);
        int appId = data.getId();
        LogUtil.d("OnBannerClick","position = "+position+" appId = "+appId);
        toGameDetail(appId);
    }

    /**
     * Opens the detail screen with the app id under KEY_GAME_APP_DATA_ID.
     */
    private void toGameDetail(int appId) {
        if (mContext==null) {
            return;
        }
        Intent intent = new Intent(mContext,GamesCenterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_GAME_APP_DATA_ID",appId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
