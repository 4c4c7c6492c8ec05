/*
 * Drives a lucky-wheel lottery screen. It shows the remaining draws, a progress bar and four
 * milestone boxes, and spins the wheel for each draw result. When the wheel stops, it either
 * raises a dialog through ShowDialogListener or plays a gift animation that leads to a video. A
 * draw starts from the wheel's rotateBefore callback or from autoLottery, both of which ask the
 * presenter for a result; onLoadLotteryResult stores that result, counts the draw and starts the
 * spin, and rotateEnd later reads the stored result. Box taps ask the presenter to open a box, and
 * onLoadBoxData marks it opened; a nested adapter fills a one-slot list with a feed ad that is
 * reloaded on every manual spin.
 */
package com.garrilix.yundong.lottery.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrilix.yundong.Bean.CircleLotteryBoxData;
import com.garrilix.yundong.Bean.CircleLotteryPageData;
import com.garrilix.yundong.Bean.CircleLotteryResultData;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HomePageRefreshEvent;
import com.garrilix.yundong.Bean.LotteryContinueEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.TToast;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.garrilix.yundong.listener.ShowDialogListener;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;
import com.garrilix.yundong.lottery.presenter.SimpleRewardVideoPresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the lottery screen and also as the wheel's RotateListener and the
 * reward video's interaction listener, so one instance receives presenter data, spin callbacks and
 * ad events. onCreate must run before getView returns anything but null, and onDestroy undoes the
 * EventBus registration made there.
 */
public class CircleLotteryView implements IBaseView, View.OnClickListener, RotateListener, TTRewardVideoAd.RewardAdInteractionListener {
    private static final String TAG = "CircleLotteryView";
    /**
     * When true, the screen is embedded in the home tab: the back button is hidden, onInvisible
     * can pause automatic draws, and openTxVideo tags its video with the home-tab GoldEvent
     * position.
     */
    private boolean isFromHome;
    private CircleLotteryPresenter mPresenter;
    private View mRootView;
    private RelativeLayout mLotteryView; //幸运大转盘
    private WheelSurfView mWheelSurfView;  //大转盘
    private FrameLayout mAnimationLay;
    /**
     * playAnimation makes this overlay layer visible, and the animation end listener hides it
     * again before a video opens.
     */
    private LottieAnimationView mAnimationView;
    private TextView mResidueTimes; //剩余次数
    private ImageView mAutoLottery;  //自动摇奖
    private boolean isAutoLottery;
    private QdsLotteryProgressView mProgressView;  //进度条
    private ImageView mLotteryBoxWood, mLotteryBoxSilver, mLotteryBoxGen, mLotteryBoxGold;
    private LinearLayout mBack;
    /**
     * Daily draw limit and draws used, both taken from page data. mUsedCount is also raised by one
     * on each draw result, so the counter and the boxes update without a reload.
     */
    private int mMaxCount;
    private int mUsedCount;
    private ShowDialogListener mListener;
    /**
     * Created on the first reward video and reused for later ones; onDestroy releases it.
     */
    private SimpleRewardVideoPresenter mRewardVideoPresenter;
    /**
     * Milestone boxes from page data, read by index 0 to 3 in wood, silver, gold, gem order. Every
     * reader first checks that the list holds at least four entries, or more entries than the
     * index it reads.
     */
    private List<CircleLotteryPageData.BoxsBean> mBoxList;
    /**
     * Latest draw result, kept so rotateEnd can choose between a dialog and an animation once the
     * wheel stops.
     */
    private CircleLotteryResultData mCircleLotteryResultData;
    /**
     * Starts true, and only onInvisible in the home-tab case clears it; autoLottery draws only
     * while it is true.
     */
    private boolean isVisible = true;
    private Context mContext;

    public CircleLotteryView(Context context, boolean isFromHome, CircleLotteryPresenter mPresenter, ShowDialogListener dialogListener) {
        this.mContext = context;
        this.isFromHome = isFromHome;
        this.mPresenter = mPresenter;
        this.mListener = dialogListener;
    }

    @Override
    public View getView() {
        return mLotteryView;
    }

    /**
     * Inflates the layout, wires the views, starts the feed-ad list and the page-data load, then
     * registers for EventBus. With a null context nothing is set up, and getView keeps returning
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mContext == null) {
            return;
        }
        // Inflated with no parent; only the lottery_root child is exposed through getView.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.circle_lottery_view, null);
        mLotteryView = mRootView.findViewById(R.id.lottery_root);
        initView();
        initListView();
        loadAllPageData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAnimationLay = mRootView.findViewById(R.id.lottery_animation_lay);
        mAnimationView = mRootView.findViewById(R.id.lottery_animation_view);
        mWheelSurfView = mRootView.findViewById(R.id.wheelSurfView);
        mProgressView = mRootView.findViewById(R.id.biz_lottery_progress_view);
        mAutoLottery = mRootView.findViewById(R.id.choose_auto);
        mAutoLottery.setOnClickListener(this);
        mResidueTimes = mRootView.findViewById(R.id.residue_times);

        mLotteryBoxWood = mRootView.findViewById(R.id.biz_lottery_box_wood);
        mLotteryBoxSilver = mRootView.findViewById(R.id.biz_lottery_box_silver);
        mLotteryBoxGold = mRootView.findViewById(R.id.biz_lottery_box_gold);
        mLotteryBoxGen = mRootView.findViewById(R.id.biz_lottery_box_gem);
        mBack = mRootView.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // The embedded home-tab screen hides the back button, whose click handler would finish the
        // host Activity.
        if (isFromHome) {
            mBack.setVisibility(View.GONE);
        }
        mLotteryBoxWood.setOnClickListener(this);
        mLotteryBoxSilver.setOnClickListener(this);
        mLotteryBoxGold.setOnClickListener(this);
        mLotteryBoxGen.setOnClickListener(this);
        mWheelSurfView.setRotateListener(this);
        // Reads the saved switch state so that isAutoLottery and the button image agree from the
        // start.
        setAutoLotteryStatus();
    }

    //当Fragment可见的时候调用该方法，目的是当在首页频道可见的时候可以自动抽奖
    public void onVisible() {
        isVisible = true;
        LogUtil.e(TAG, "isVisible = " + isVisible);
    }

    //当Fragment不可见的时候调用该方法
    public void onInvisible() {
        // Outside the home tab the flag stays true, so a hidden standalone screen can still draw
        // automatically.
        if (isFromHome) {
            isVisible = false;
        }
        LogUtil.e(TAG, "isVisible = " + isVisible);
    }

    /**
     * Shows the lottery reward video and passes this instance as the ad listener, so onAdClose can
     * start the next automatic draw. The presenter is created on first use and reused after that.
     */
    private void openRewardVideo() {
        if (mContext == null) {
            return;
        }
        if (mRewardVideoPresenter != null) {
            mRewardVideoPresenter.showRewardVideo(AdCodeIdUtils.getTTLotteryRewardVideoCodeId(), this);
        } else {
            // The cast needs an Activity context; the only caller, the animation end listener,
            // checks instanceof Activity before calling here.
            mRewardVideoPresenter = new SimpleRewardVideoPresenter((Activity) mContext, 0);
            mRewardVideoPresenter.showRewardVideo(AdCodeIdUtils.getTTLotteryRewardVideoCodeId(), this);
        }
        LogUtil.e(TAG, "openRewardVideo  ");
    }

    /**
     * Opens the other video route through DispatchActivity, passing the gold amount and a
     * GoldEvent position that tells the home-tab screen apart from the standalone one.
     */
    private void openTxVideo(String gold) {
        if (mContext == null) {
            return;
        }
        int position = 0;
        if (isFromHome) {
            position = GoldEvent.POSITION_HOME_TAB_LOTTERY;
        } else {
            position = GoldEvent.POSITION_LOTTERY;
        }
        DispatchActivity.jumpToDispatchActivity(mContext, "lotteryTencentVideo", gold, position);
        LogUtil.e(TAG, "openTxVideo  gold = " + gold + " position = " + position);
    }

    /**
     * Shows the overlay and plays the gift Lottie animation from assets. Its type and gold come
     * from the draw result's avt and adgold fields. When the animation ends, type 1 opens
     * openTxVideo, type 2 opens the reward video, and any other type opens nothing.
     */
    private void playAnimation(final int type, final String gold) {
        if (mAnimationLay == null || mAnimationView == null) {
            return;
        }
        mAnimationLay.setVisibility(View.VISIBLE);
        mAnimationView.useHardwareAcceleration(true);
        mAnimationView.setImageAssetsFolder("giftlottery");
        mAnimationView.setAnimation("gift_lottery.json");
        // Only this gift's listener may hear the end, or an earlier gift's video would open too.
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //动画开始前
                LogUtil.e(TAG, "onAnimationStart" + " type = " + type);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后
                LogUtil.e(TAG, "onAnimationEnd " + " type = " + type);
                // The overlay is hidden and a video started only when
                // ClickUtil.enableShowLotteryVideo() returns true.
                if (ClickUtil.enableShowLotteryVideo()) {
                    if (mAnimationLay != null) {
                        mAnimationLay.setVisibility(View.GONE);
                    }
                    if (mContext == null) {
                        return;
                    }
                    // Both video routes need an Activity, because the reward presenter casts the
                    // context to one.
                    if (mContext instanceof Activity) {
                        if (type == 1) {
                            openTxVideo(gold);
                        } else if (type == 2) {
                            openRewardVideo();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //动画取消
                LogUtil.e(TAG, "onAnimationCancel " + " type = " + type);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //动画重复
                LogUtil.e(TAG, "onAnimationRepeat " + " type = " + type);
            }
        });
        // Playback starts only after the new listener is attached, so the end callback cannot be
        // missed.
        mAnimationView.playAnimation();
    }

    /**
     * The switch is stored with Hawk under KEY_AUTO_LOTTERY and defaults to on when nothing is
     * saved. This is the only place isAutoLottery is assigned.
     */
    private void setAutoLotteryStatus() {
        isAutoLottery = Hawk.get("KEY_AUTO_LOTTERY", true);
        if (isAutoLottery) {
            mAutoLottery.setImageResource(R.drawable.lottery_auto_btn_open);
        } else {
            mAutoLottery.setImageResource(R.drawable.lottery_auto_btn_close);
        }
    }

    /**
     * This loader and the two below do nothing when no presenter was given.
     */
    private void loadAllPageData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadPageData();
    }
    private void loadBoxData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadBoxData();
    }

    private void loadTypeData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadTypeData();
    }

    /**
     * Sets the counters, the box list, the progress and the remaining draws from fresh page data.
     * Remaining draws are clamped at zero: a limit of 100 with 30 used shows 70, while 105 used
     * shows 0. A null result changes nothing.
     */
    public void onLoadPageDataSuccess(CircleLotteryPageData data) {
        if (data != null) {
            mMaxCount = data.getDay_draws_num();
            mUsedCount = data.getUser_draws_num();
            int residue = mMaxCount - mUsedCount;
            if (residue < 0) {
                residue = 0;
            }
            mBoxList = data.getBoxs();
            mProgressView.setProgress(mUsedCount);
            mResidueTimes.setText("" + residue);
            updateBoxStatus(mUsedCount);
        }
    }

    /**
     * Lights each box whose draw milestone is reached: 5 draws for wood (index 0), 30 for silver,
     * 60 for gold and 100 for gem. A box gets its highlight image when is_open is 0 and its opened
     * image otherwise. Boxes below their milestone keep their current image, so at count 45 only
     * wood and silver change.
     */
    private void updateBoxStatus(int count) {
        if (mBoxList != null && mBoxList.size() >= 4) {
            if (count >= 5) {
                if (mBoxList.get(0).getIs_open() == 0) {
                    mLotteryBoxWood.setImageResource(R.drawable.biz_lottery_box_wood_highlight);
                } else {
                    mLotteryBoxWood.setImageResource(R.drawable.biz_lottery_box_wood_opened);
                }
            }
            if (count >= 30) {
                if (mBoxList.get(1).getIs_open() == 0) {
                    mLotteryBoxSilver.setImageResource(R.drawable.biz_lottery_box_silver_highlight);
                } else {
                    mLotteryBoxSilver.setImageResource(R.drawable.biz_lottery_box_silver_opened);
                }
            }
            if (count >= 60) {
                if (mBoxList.get(2).getIs_open() == 0) {
                    mLotteryBoxGold.setImageResource(R.drawable.biz_lottery_box_gold_highlight);
                } else {
                    mLotteryBoxGold.setImageResource(R.drawable.biz_lottery_box_gold_opened);
                }
            }
            if (count >= 100) {
                if (mBoxList.get(3).getIs_open() == 0) {
                    mLotteryBoxGen.setImageResource(R.drawable.biz_lottery_box_gem_highlight);
                } else {
                    mLotteryBoxGen.setImageResource(R.drawable.biz_lottery_box_gem_opened);
                }
            }
        }
    }

    /**
     * Marks the box named by data.getBox() as opened, both in its image and in mBoxList, so later
     * taps and updateBoxStatus treat it as opened. It then shows the box dialog with a result
     * flagged as a box, carrying the box index and gold. Nothing happens without a listener or
     * without four boxes; an index outside 0 to 3 changes no box but still shows the dialog.
     */
    public void onLoadBoxData(CircleLotteryBoxData data) {
        if (data != null && mListener != null) {
            if (mBoxList != null && mBoxList.size() >= 4) {
                if (data.getBox() == 0) {
                    mLotteryBoxWood.setImageResource(R.drawable.biz_lottery_box_wood_opened);
                    mBoxList.get(0).setIs_open(1);
                } else if (data.getBox() == 1) {
                    mLotteryBoxSilver.setImageResource(R.drawable.biz_lottery_box_silver_opened);
                    mBoxList.get(1).setIs_open(1);
                } else if (data.getBox() == 2) {
                    mLotteryBoxGold.setImageResource(R.drawable.biz_lottery_box_gold_opened);
                    mBoxList.get(2).setIs_open(1);
                } else if (data.getBox() == 3) {
                    mLotteryBoxGen.setImageResource(R.drawable.biz_lottery_box_gem_opened);
                    mBoxList.get(3).setIs_open(1);
                }
                CircleLotteryResultData resultData = new CircleLotteryResultData();
                resultData.setBox(true);
                resultData.setBoxPosition(data.getBox());
                resultData.setGold(data.getGold());
                mListener.onShowLotteryBoxDialog(resultData);
            }
        }
    }

    /**
     * Handles one draw result: it counts the draw locally, stores the result, spins to a cell
     * chosen from the result's type, then refreshes progress, boxes and the remaining count. For
     * example, with a limit of 100 and 29 used, the draw makes it 30, the silver box lights if it
     * is not yet opened, and 70 remain.
     */
    public void onLoadLotteryResult(CircleLotteryResultData data) {
        if (data != null) {
            mUsedCount = mUsedCount + 1;
            // Must be stored before the spin starts, because rotateEnd reads it when the wheel
            // stops.
            mCircleLotteryResultData = data;
            String type = data.getType();
            int position = getRandomPosition(type);
            LogUtil.e(TAG, "rotateBefore position = " + position + " type " + type);
            mWheelSurfView.startRotate(position);
            mProgressView.setProgress(mUsedCount);
            updateBoxStatus(mUsedCount);
            int residue = mMaxCount - mUsedCount;
            if (residue < 0) {
                residue = 0;
            }
            mResidueTimes.setText("" + residue);
        }
    }

    /**
     * Picks a wheel cell by which quarter Math.random() falls in. Type "1" maps the four quarters
     * to cells 2, 4, 6 and 8; any other type maps them to 1, 3, 5 and 1. For example, 0.6 gives
     * cell 6 for type "1" and cell 5 otherwise.
     */
    private int getRandomPosition(String type) {
        double random = Math.random();
        //类型"1"落在偶数格，其他类型落在奇数格
        if (random >= 0 && random < 0.25) {
            return "1".equals(type) ? 2 : 1;
        } else if (random >= 0.25 && random < 0.5) {
            return "1".equals(type) ? 4 : 3;
        } else if (random >= 0.5 && random < 0.75) {
            return "1".equals(type) ? 6 : 5;
        } else if (random >= 0.75 && random <= 1.0) {
            return "1".equals(type) ? 8 : 1;
        }
        return 1;
    }

    /**
     * Failures are only logged; nothing on screen changes.
     */
    public void onLoadDataFail(String message) {
        LogUtil.d(TAG, message);
    }

    /**
     * Runs on the main thread. A continue event starts the next draw through autoLottery, which
     * still respects the auto switch and the visibility flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryContinueEvent(LotteryContinueEvent event) {
        if (event != null) {
            if (event.isContinueLottery()) {
                autoLottery();
                LogUtil.i(TAG, "LotteryContinueEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshEvent(HomePageRefreshEvent event) {
        if (event != null) {
            // Reloads page data and rereads the auto switch only when the refresh targets the home
            // lottery position; events for other positions are ignored.
            if (event.isRefresh() && HomePageRefreshEvent.POSITION_HOME_LOTTERY == event.getPosition()) {
                loadAllPageData();
                setAutoLotteryStatus();
                LogUtil.i(TAG, "lottery onHomePageRefreshEvent");
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Releases the reward video presenter if one was created, and unregisters from EventBus to
     * balance the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        if (mRewardVideoPresenter != null) {
            mRewardVideoPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The auto switch stores the inverse of the current flag and then rereads it, so the
        // stored value and the image stay in step. The box buttons map to indexes 0 to 3 in wood,
        // silver, gold, gem order.
        switch (v.getId()) {
            case R.id.choose_auto:  //自动摇奖 开关
                Hawk.put("KEY_AUTO_LOTTERY", !isAutoLottery);
                setAutoLotteryStatus();
                break;
            case R.id.biz_lottery_box_wood:
                clickBox(0);
                break;
            case R.id.biz_lottery_box_silver:
                clickBox(1);
                break;
            case R.id.biz_lottery_box_gold:
                clickBox(2);
                break;
            case R.id.biz_lottery_box_gem:
                clickBox(3);
                break;
            case R.id.back:
                // Finishing needs an Activity context; with any other context the tap does
                // nothing.
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the presenter to open a box only when the list has that index and the box is not yet
     * open. The request carries no index, so which box was opened comes back in the box data.
     */
    private void clickBox(int count) {
        if (mBoxList != null && mBoxList.size() > count) {
            if (mBoxList.get(count).getIs_open() == 0) {
                loadBoxData();
            }
        }
    }

    @Override
    public void rotating(ValueAnimator valueAnimator) {

    }

    /**
     * Acts on the stored draw result once the wheel stops. Type "1" shows the lottery dialog for
     * grt 1 or 2. Type "2" shows the dialog for art 1, while art 2 plays the gift animation with
     * avt as the video route and adgold as the gold. Any other type or value, or a missing result
     * or listener, shows nothing.
     */
    @Override
    public void rotateEnd(int position, String des) {
        if (mCircleLotteryResultData != null && mListener != null) {
            if ("1".equals(mCircleLotteryResultData.getType())) {
                if (mCircleLotteryResultData.getGrt() == 1) { //普通中奖直接弹窗
                    mListener.onShowLotteryDialog(mCircleLotteryResultData);
                } else if (mCircleLotteryResultData.getGrt() == 2) {
                    mListener.onShowLotteryDialog(mCircleLotteryResultData);
                }
            } else if ("2".equals(mCircleLotteryResultData.getType())) {
                if (mCircleLotteryResultData.getArt() == 1) { //普通中奖直接弹窗
                    mListener.onShowLotteryDialog(mCircleLotteryResultData);
                } else if (mCircleLotteryResultData.getArt() == 2) {  //先播放动画，再打开广告视频
                    playAnimation(mCircleLotteryResultData.getAvt(), mCircleLotteryResultData.getAdgold());
                    LogUtil.e(TAG, "Avt = " + mCircleLotteryResultData.getAvt() + " art = 2 ");
                }
            }
        }
        LogUtil.e(TAG, "rotateEnd  position = " + position);
    }

    /**
     * Each manual spin requests a draw result and reloads the feed ad, so a new ad replaces the
     * one currently shown.
     */
    @Override
    public void rotateBefore(ImageView go) {
        loadTypeData();
        loadListAd();
    }

    /**
     * Requests the next draw only when the auto switch is on and the screen counts as visible. It
     * runs after a continue event and after the reward video closes.
     */
    public void autoLottery() {
        LogUtil.e(TAG, "isAutoLottery  = " + isAutoLottery + " isVisible = " + isVisible);
        if (isAutoLottery && isVisible) {
            loadTypeData();
        }
    }

    @Override
    public void onAdShow() {
        LogUtil.e(TAG, " RewardVideoAd onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.e(TAG, " RewardVideoAd onAdVideoBarClick");

    }

    /**
     * Closing the reward video leads straight into the next automatic draw.
     */
    @Override
    public void onAdClose() {
        autoLottery();
        LogUtil.e(TAG, " RewardVideoAd onAdClose");
    }

    @Override
    public void onVideoComplete() {
        LogUtil.e(TAG, " RewardVideoAd onVideoComplete");

    }

    @Override
    public void onVideoError() {
        LogUtil.e(TAG, " RewardVideoAd onVideoError");

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtil.d(TAG, "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName);
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.e(TAG, " RewardVideoAd onSkippedVideo");
    }

    /**
     * Feed-ad list state: the SDK loader, the list view, its adapter and the backing list. The
     * adapter holds this same list object, and the list never grows beyond one slot.
     */
    private TTAdNative mTTAdNative;
    private ListView mListView;
    private MyAdapter myAdapter;
    private List<TTFeedAd> mData;

    /**
     * Builds the loader from the application context, calls the holder's permission request,
     * attaches an adapter over the empty list and starts the first ad load. Until an ad arrives,
     * the list has no rows.
     */
    private void initListView() {
        if (mContext == null) {
            return;
        }
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppApplication.getContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppApplication.getContext());

        mListView = mRootView.findViewById(R.id.my_list);

        //准备数据
        mData = new ArrayList<>();
        myAdapter = new MyAdapter(mContext, mData);

        mListView.setAdapter(myAdapter);
        loadListAd();
    }

    /**
     * Requests one feed ad for the lottery code id, with deep links allowed and a 640 by 320 image
     * size. It does nothing before initListView has created the loader.
     */
    private void loadListAd() {
        if (mContext == null || mTTAdNative == null) {
            return;
        }
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeIdUtils.getTTLotteryFeedCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only shows the SDK's message as a toast.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // The callback may arrive later, so a null context stops it before the list is
                // touched.
                if (mContext == null) {
                    return;
                }
                if (ads == null || ads.isEmpty()) {
                    ToastUtils.showShort("on FeedAdLoaded: ad is null!");
                    return;
                }
                // The first successful load makes the one slot; every returned ad overwrites
                // index 0, so with several ads the last one is kept and each spin's reload
                // replaces the ad shown.
                for (int i = mData.size(); i < 1; i++) {
                    mData.add(null);
                }
                for (TTFeedAd ad : ads
                ) {
                    mData.set(0, ad);
                }
                // The list rebuilds its single row for the new ad.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns the feed-ad list into rows, picking a layout from each ad's image mode; a null slot
     * becomes a plain text row. Each recycled row keeps its holder in the view tag.
     */
    private static class MyAdapter extends BaseAdapter {
        private static final int ITEM_VIEW_TYPE_NORMAL = 0;
        private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1; //组图广告
        private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2; //小图广告
        private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3; //大图广告
        private static final int ITEM_VIEW_TYPE_VIDEO = 4; //视频广告
        private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5; //竖版大图广告


        private Context mContext;
        private List<TTFeedAd> mData;

        /**
         * Holds the newest download listener for each holder; each listener's isValid compares
         * itself against this map. Weak keys let an entry drop out once its holder is no longer
         * referenced.
         */
        private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

        public MyAdapter(Context context, List<TTFeedAd> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public TTFeedAd getItem(int position) {
            return mData.get(position);
        }

        /**
         * Six types, one for each ITEM_VIEW_TYPE constant from 0 to 5. ListView then recycles a
         * row only into the same type, which keeps the holder casts in the getView helpers
         * matching.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        /**
         * Maps the ad's image mode to a row type. An unknown mode shows a toast and falls back to
         * the plain row; a null ad gets the plain row without a toast.
         */
        @Override
        public int getItemViewType(int position) {
            TTFeedAd ad = getItem(position);
            if (ad == null) {
                return ITEM_VIEW_TYPE_NORMAL;
            }
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                return ITEM_VIEW_TYPE_SMALL_PIC_AD;
            }
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                return ITEM_VIEW_TYPE_LARGE_PIC_AD;
            }
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                return ITEM_VIEW_TYPE_GROUP_PIC_AD;
            }
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                return ITEM_VIEW_TYPE_VIDEO;
            }
            if (ad.getImageMode() == 16) {
                return ITEM_VIEW_TYPE_VERTICAL_IMG;
            }
            TToast.show(mContext, "图片展示样式错误");
            return ITEM_VIEW_TYPE_NORMAL;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Group, small, large and vertical image ads all share the large-picture layout, video ads
         * get their own layout, and everything else gets the plain row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TTFeedAd ad = getItem(position);
            int type = getItemViewType(position);
            switch (type) {
                case ITEM_VIEW_TYPE_VIDEO:
                    return getVideoView(convertView, parent, ad);
                case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                case ITEM_VIEW_TYPE_VERTICAL_IMG:
                    return getLargeAdView(convertView, parent, ad);
                default:
                    return getNormalView(convertView, parent, position);
            }
        }

        /**
         * Builds or reuses the video row, binds the common ad fields and places the ad's own view
         * inside the frame. Any exception is printed, and the row is returned as it stands.
         */
        private View getVideoView(View convertView, ViewGroup parent, @NonNull TTFeedAd ad) {
            VideoAdViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.listitem_ad_large_video, parent, false);
                    initAdViewHolder(holder = new VideoAdViewHolder(), convertView);
                    initVideoViewHolder(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (VideoAdViewHolder) convertView.getTag();
                }

                // Every video callback is empty, and the listener is set again on each bind.
                ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                    @Override
                    public void onVideoLoad(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {

                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {

                    }
                });

                bindData(convertView, holder, ad);
                if (holder.videoView != null) {
                    View videoView = ad.getAdView();
                    // The ad view is added only when it has no parent, since a view that already
                    // sits in a container cannot be added to another. The frame is cleared first,
                    // so a recycled row drops its earlier video.
                    if (videoView != null && videoView.getParent() == null) {
                        holder.videoView.removeAllViews();
                        holder.videoView.addView(videoView);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Builds or reuses the picture row, binds the common fields and loads the first valid
         * image into the large image view with Glide.
         */
        private View getLargeAdView(View convertView, ViewGroup parent, @NonNull TTFeedAd ad) {
            LargeAdViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.listitem_ad_large_pic, parent, false);
                initAdViewHolder(holder = new LargeAdViewHolder(), convertView);
                initLargeAdViewHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (LargeAdViewHolder) convertView.getTag();
            }
            bindData(convertView, holder, ad);
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(mContext).load(image.getImageUrl()).into(holder.mLargeImage);
                }
            }
            return convertView;
        }

        /**
         * Placeholder row for a null slot, labelled with its position.
         */
        @SuppressLint("SetTextI18n")
        private View getNormalView(View convertView, ViewGroup parent, int position) {
            NormalViewHolder holder;
            if (convertView == null) {
                holder = new NormalViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_normal,
                        parent, false);
                initNormalViewHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (NormalViewHolder) convertView.getTag();
            }
            holder.idle.setText("ListView item " + position);
            return convertView;
        }

        private void initNormalViewHolder(NormalViewHolder viewHolder, View convertView) {
            if (viewHolder == null) {
                return;
            }
            viewHolder.idle = convertView.findViewById(R.id.text_idle);
        }

        /**
         * Finds the views shared by every ad layout; the video and large-picture helpers then add
         * their own view.
         */
        private void initAdViewHolder(AdViewHolder viewHolder, View convertView) {
            if (viewHolder == null) {
                return;
            }
            viewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            viewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        }

        private void initLargeAdViewHolder(LargeAdViewHolder viewHolder, View convertView) {
            if (viewHolder == null) {
                return;
            }
            viewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        }

        private void initVideoViewHolder(VideoAdViewHolder viewHolder, View convertView) {
            if (viewHolder == null) {
                return;
            }
            viewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
        }

        /**
         * Registers the whole row as clickable and the creative button as the creative view, then
         * fills the title, description, source and icon, and sets up the button by interaction
         * type.
         */
        private void bindData(@NonNull View convertView, @NonNull AdViewHolder viewHolder, TTFeedAd ad) {
            //可以被点击的view
            List<View> clickViews = new ArrayList<>();
            clickViews.add(convertView);
            //触发创意广告的view（点击下载或拨打电话）
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(viewHolder.mCreativeButton);
            //这个需要设置否则不能触发点击
            ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            viewHolder.mTitle.setText(ad.getTitle());
            viewHolder.mDescription.setText(ad.getDescription());
            String source = ad.getSource();
            // A null source is replaced with a fixed label, so the row never shows an empty source
            // field from a null value.
            if (source == null) {
                source = "广告来源";
            }
            viewHolder.mSource.setText(source);
            TTImage icon = ad.getIcon();
            if (icon != null && icon.isValid()) {
                Glide.with(mContext).load(icon.getImageUrl()).into(viewHolder.mIcon);
            }
            //判断广告的交互类型，下载类广告需要自行根据状态设置文字
            Button creativeButton = viewHolder.mCreativeButton;
            // Download ads get the Activity for the download when the context is one, plus a
            // listener that turns the button into a progress display. Dial and page ads only get a
            // label, and unknown types hide the button and show a toast.
            switch (ad.getInteractionType()) {
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                    if (mContext instanceof Activity) {
                        ad.setActivityForDownloadApp((Activity) mContext);
                    }
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("查看详情");
                    bindDownloadListener(creativeButton, viewHolder, ad);
                    bindDownLoadStatusController(viewHolder, ad);
                    break;
                case TTAdConstant.INTERACTION_TYPE_DIAL:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("立即拨打");
                    break;
                case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                case TTAdConstant.INTERACTION_TYPE_BROWSER:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("查看详情");
                    break;
                default:
                    creativeButton.setVisibility(View.GONE);
                    TToast.show(mContext, "交互类型异常");
            }
        }

        /**
         * 获取广告的下载状态控制器
         */
        private void bindDownLoadStatusController(@NonNull AdViewHolder viewHolder, TTFeedAd ad) {
            ad.getDownloadStatusController();
        }
        /**
         * 绑定Download监听器
         */
        private void bindDownloadListener(final Button adCreativeButton, AdViewHolder adViewHolder, TTFeedAd ad) {
            //每次绑定都创建新的listener，只有最近一次绑定到该holder的listener才会更新按钮文字
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {

                /**
                 * 下载进行中时回调
                 * @param totalBytes 下载的总字节数
                 * @param currBytes 已经下载的字节数
                 * @param fileName 下载的文件名
                 * @param appName 下载的app名字
                 */
                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    if (!isValid()) {
                        return;
                    }
                    // A total size of zero or less shows 0 and avoids dividing by zero; otherwise
                    // integer math gives a whole percent, so 512 of 2048 bytes shows 25.
                    if (totalBytes <= 0L) {
                        adCreativeButton.setText("下载中 percent: 0");
                    } else {
                        adCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                    }
                }

                /**
                 * 下载暂停时回调
                 * @param totalBytes 下载的总字节数
                 * @param currBytes 已经下载的字节数
                 * @param fileName 下载的文件名
                 * @param appName 下载的app名字
                 */
                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    if (!isValid()) {
                        return;
                    }
                    if (totalBytes <= 0L) {
                        adCreativeButton.setText("下载暂停 percent: 0");
                    } else {
                        adCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                    }
                }

                /**
                 * 下载失败时回调
                 * @param totalBytes 下载的总字节数
                 * @param currBytes 已经下载的字节数
                 * @param fileName 下载的文件名
                 * @param appName 下载的app名字
                 */
                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    if (!isValid()) {
                        return;
                    }
                    adCreativeButton.setText("重新下载");
                }

                /**
                 * 下载完成时回调
                 * @param totalBytes 下载的总字节数
                 * @param fileName 下载的文件名
                 * @param appName 下载的app名字
                 */
                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    if (!isValid()) {
                        return;
                    }
                    adCreativeButton.setText("点击安装");
                }

                /**
                 * 安装完成时回调
                 * @param fileName 安装的文件名
                 * @param appName 安装的app名字
                 */
                @Override
                public void onInstalled(String fileName, String appName) {

                    if (!isValid()) {
                        return;
                    }
                    adCreativeButton.setText("点击打开");
                }

                @Override
                public void onIdle() {
                    if (!isValid()) {
                        return;
                    }
                    adCreativeButton.setText("开始下载");
                }

                // A listener counts as current only while the map still holds exactly this
                // instance for its holder, so callbacks for a row that has since been rebound are
                // dropped.
                private boolean isValid() {
                    return mTTAppDownloadListenerMap.get(adViewHolder) == this;
                }

            };
            ad.setDownloadListener(downloadListener); // 注册下载监听器
            // Replacing the map entry retires any earlier listener bound to this holder.
            mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
        }
        /**
         * Each holder subclass adds one view to the shared ad fields; the plain-row holder stands
         * apart because it has no ad views.
         */
        private static class LargeAdViewHolder extends AdViewHolder {
            ImageView mLargeImage;
        }

        private static class VideoAdViewHolder extends AdViewHolder {
            FrameLayout videoView;
        }

        private static class NormalViewHolder {
            TextView idle;
        }

        private static class AdViewHolder {
            ImageView mIcon;
            TextView mTitle;
            TextView mDescription;
            TextView mSource;
            Button mCreativeButton;
            ImageView mDislike;
        }

    }

}
