/*
 * Builds a game detail screen: a four-column grid of recommended games under a header that shows
 * the chosen game's name, tagline, icon, star rating, download count, description and a horizontal
 * strip of screenshots. onCreate inflates both layouts, attaches the header to the grid adapter,
 * fills the header from the GameAppData given to the constructor, then asks the presenter for the
 * full app info and the recommendations. The presenter answers through onLoadAppDetailSuccess,
 * onLoadRecommendDataSuccess or onLoadDataFail. The success callbacks hide the loading view
 * through the update listener, then refresh the header or the grid. A tap on a screenshot passes
 * the photo list and its position to the fragment listener.
 */
package com.garrilix.yundong.game.center.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.NumFormatUtil;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.View.ReadMoreTextView;
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.View.SmartRatingBar;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.base.XGridLayoutManager;
import com.garrilix.yundong.base.XLinearLayoutManager;
import com.garrilix.yundong.game.center.presenter.GamesDetailPresenter;
import com.garrilix.yundong.listener.OnGameDetailFragmentChangeListener;
import com.garrilix.yundong.listener.OnUpdateViewStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * *******************************************
 * 页面功能:游戏详情视图
 */
public class GameDetailView implements IBaseView, View.OnClickListener {

    private static final String TAG = GameDetailView.class.getSimpleName();

    private Context mContext;

    private RelativeLayout mGamesView;

    private View mRootView;

    private View mHeaderView;

    private RecyclerView mRecyclerView;

    private TextView mRecommendTips;

    private RecyclerView mCoverRecyclerView;

    private GameDetailAdapter mGamesAdapter;

    private XGridLayoutManager mLayoutManager;

    private XLinearLayoutManager mCoverLayoutManager;

    private GameDetailCoverAdapter mCoverAdapter;

    private GamesDetailPresenter mGamesPresenter;

    private OnGameDetailFragmentChangeListener mListener;

    private TextView mAppName;

    private TextView mAppTips;

    private SmartRatingBar mSmartRatingBar;

    private RoundedImageView mAppIcon;

    private TextView mDownloadCount;

    private ReadMoreTextView mAppIntroduce;

    private OnUpdateViewStatusListener mUpdateViewListener;

    private GameAppData mGameAppData;

    public GameDetailView(Context context, GamesDetailPresenter presenter, GameAppData gameAppData) {
        this.mContext = context;
        this.mGamesPresenter = presenter;
        this.mGameAppData = gameAppData;
    }

    @Override
    public View getView() {
        // Stays null until onCreate has run with a non-null context, since it is a child found in
        // the inflated root.
        return mGamesView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mContext == null) {
            return;
        }
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_game_center_detail_view, null);
        // The context must be an Activity here, or the cast throws ClassCastException.
        mHeaderView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.biz_game_center_detail_header_layout, null);
        mGamesView = mRootView.findViewById(R.id.games_center_view);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mLayoutManager = new XGridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGamesAdapter = new GameDetailAdapter(mContext);
        mGamesAdapter.bindToRecyclerView(mRecyclerView);
        // The header becomes the adapter's first row, above the recommended games, so the whole
        // screen scrolls as one list.
        mGamesAdapter.addHeaderView(mHeaderView);

        // Header views are looked up before the fetches. Otherwise setAppDetailData would find
        // them null and skip the update.
        initView();
        fetchAppInfo();
        fetchRecommendData();
    }

    //设置标头布局
    private void initView() {
        // If no game data was given, every header field stays null. Later detail replies are then
        // ignored too, because setAppDetailData requires these fields.
        if (mHeaderView != null && mGameAppData != null) {
            mAppName = mHeaderView.findViewById(R.id.game_name);
            mAppName.setText(mGameAppData.getAppName());

            mAppTips = mHeaderView.findViewById(R.id.games_tips);
            mAppTips.setText(mGameAppData.getIntroduce());

            // Only looked up here; it is made visible once a non-empty recommendation list
            // arrives.
            mRecommendTips = mHeaderView.findViewById(R.id.game_recommend_tips);

            mSmartRatingBar = mHeaderView.findViewById(R.id.game_app_star);

            mAppIcon = mHeaderView.findViewById(R.id.game_icon);
            Glide.with(mContext).load(mGameAppData.getLogo()).into(mAppIcon);

            mDownloadCount = mHeaderView.findViewById(R.id.game_down_count);
            mDownloadCount.setText(mContext.getString(R.string.biz_game_download_count, NumFormatUtil.numFormat(mGameAppData.getDownloads())));

            // Left empty here; its text comes only from the full detail reply, through getContent
            // in setAppDetailData.
            mAppIntroduce = mHeaderView.findViewById(R.id.game_introduce);

            mCoverLayoutManager = new XLinearLayoutManager(mContext);
            mCoverLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mCoverRecyclerView = mHeaderView.findViewById(R.id.horizontal_recycler_view);
            mCoverRecyclerView.setLayoutManager(mCoverLayoutManager);
            mCoverAdapter = new GameDetailCoverAdapter(mContext);
            mCoverAdapter.bindToRecyclerView(mCoverRecyclerView);
            mCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads mGameAppData at tap time. After a detail reply has replaced it, the
                    // position indexes the same new photo list the cover adapter shows.
                    if (mListener != null && mGameAppData.getPhotos() != null && !mGameAppData.getPhotos().isEmpty()) {
                        mListener.toImagePageView(mGameAppData.getPhotos(), position);
                    }
                }
            });

            mSmartRatingBar.setRatingNum(mGameAppData.getStars());
        }

    }

    private void fetchAppInfo() {
        mGamesPresenter.fetchAppInfo();
    }

    private void fetchRecommendData() {
        mGamesPresenter.onLoadRecommendData();
    }

    /**
     * A non-empty list replaces the grid and shows the tips. An empty reply ends load-more only if
     * games are already listed. With nothing listed, it leaves the grid and tips as they are.
     */
    public void onLoadRecommendDataSuccess(List<GameAppData> gameList) {
        hideLoadView();
        if (mGamesAdapter != null && mRecommendTips != null) {
            if (gameList != null && !gameList.isEmpty()) {
                mRecommendTips.setVisibility(View.VISIBLE);
                mGamesAdapter.setNewData(gameList);
                mGamesAdapter.loadMoreComplete();
            } else {
                if (mGamesAdapter.getData() != null && !mGamesAdapter.getData().isEmpty()) {
                    mGamesAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * Replaces the stored game, so later screenshot taps and header updates use the fetched data
     * instead of the constructor's.
     */
    public void onLoadAppDetailSuccess(GameAppData gameAppData) {
        hideLoadView();
        mGameAppData = gameAppData;
        setAppDetailData();
    }

    private void hideLoadView() {
        if (mUpdateViewListener != null) {
            mUpdateViewListener.hideLoadingView();
        }
    }

    //设置游戏标头布局信息
    private void setAppDetailData() {
        // mSmartRatingBar and mCoverAdapter are not checked. initView sets them in the same block
        // as the checked fields, so they are non-null whenever those are.
        if (mGameAppData != null && mAppName != null && mAppTips != null && mAppIcon != null && mDownloadCount != null&&mAppIntroduce!=null) {

            mSmartRatingBar.setRatingNum(mGameAppData.getStars());

            mAppName.setText(mGameAppData.getAppName());

            mAppTips.setText(mGameAppData.getIntroduce());

            Glide.with(mContext).load(mGameAppData.getLogo()).into(mAppIcon);

            mAppIntroduce.setText(mGameAppData.getContent());
            mDownloadCount.setText(mContext.getString(R.string.biz_game_download_count, NumFormatUtil.numFormat(mGameAppData.getDownloads())));

            // Loads the screenshot strip, which initView left without data.
            mCoverAdapter.setNewData(mGameAppData.getPhotos());
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void showQdView() {

    }

    /**
     * Unlike the success callbacks, this leaves the loading view as it is; it only logs the
     * message and shows it as a short toast.
     */
    public void onLoadDataFail(String errMsg) {
        LogUtil.d(TAG, errMsg);
        ToastUtils.showShort(errMsg);
    }

    private void clearData() {
        if (mGamesAdapter != null) {
            mGamesAdapter.setNewData(new ArrayList<GameAppData>());
        }
    }

    @Override
    public void onClick(View v) {
        // Each of four icon ids maps to a list type from 1 to 4, for example games_hot_icon to 2.
        // Any other id does nothing.
        int i = v.getId();
        if (i == R.id.games_new_icon) {
            startAppListActivity(1);

        } else if (i == R.id.games_hot_icon) {
            startAppListActivity(2);

        } else if (i == R.id.games_top_icon) {
            startAppListActivity(3);

        } else if (i == R.id.games_need_icon) {
            startAppListActivity(4);

        }
    }

    /**
     * May stay null; the screenshot click handler checks it before use.
     */
    public void setListener(OnGameDetailFragmentChangeListener listener) {
        mListener = listener;
    }

    /**
     * May stay null; hideLoadView checks it before use.
     */
    public void setUpdateViewListener(OnUpdateViewStatusListener listener) {
        mUpdateViewListener = listener;
    }

    private void startAppListActivity(int type) {
    }
}
