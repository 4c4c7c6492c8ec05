/*
 * Shows one feed ad inside a FrameLayout supplied by the caller, and plays a reward video whose
 * completion is reported as a coin doubling. The ad network is picked at random once, in the
 * constructor. loadBannerAd then sends every feed request to either the com.bytedance openadsdk
 * (TT) loader or the com.qq.e (TX) loader. On success, either loader clears the layout and inserts
 * a single rendered view. loadRewardVideoAd requests a TT reward video and shows it as soon as it
 * loads; when the video completes, it hands the stored record ID to DoubleGoldModel. Call
 * setListener, setCoinCount and setDoubleRecordId before requesting the video, because the coin
 * count goes into the request and the listener and record ID are read at completion.
 */
package com.garrilix.yundong.game.center.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.model.DoubleGoldModel;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.garrilix.yundong.listener.ReportListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IBasePresenter, but only onDestroy does any work; the other lifecycle hooks are
 * empty.
 */
public class SignInAdPresenter implements IBasePresenter {


    private String TAG = "SignInAdPresenter";
    private ReportListener mListener;
    private DoubleGoldModel mDoubleGoldModel;


    //信息流
    private NativeExpressAD nativeExpressAD;
    /**
     * The single TX feed view currently shown; each TX load destroys it before replacing it, and
     * onDestroy destroys it as well.
     */
    private NativeExpressADView nativeExpressADView;

    private TTAdNative mTTAdNative;
    /**
     * Every TT feed ad received is appended here and never removed, so onDestroy can destroy all
     * of them; repeated loads make the list grow.
     */
    private List<TTNativeExpressAd> mFeedAdData = new ArrayList<>();

    private TTAdNative mTTRewardAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * True from the reward video's onAdShow until close, completion or video error reset it; it is
     * public, and this class itself only writes it.
     */
    public boolean mHasShowVideoAd = false;
    /**
     * Limits the download-in-progress toast to one showing; onIdle clears it so the next download
     * can show it again.
     */
    private boolean mHasShowDownloadActive = false;

    private String mUserId;
    /**
     * Reward amount placed into the reward video request when the slot is built, so it must be set
     * before loadRewardVideoAd runs; otherwise it stays 0.
     */
    private int mCoinCount;

    /**
     * Record ID passed to DoubleGoldModel when the reward video completes; it is read only at that
     * moment, and is null if never set.
     */
    private String mDoubleRecordId;

    /**
     * 广告类型：
     * 1：穿山甲
     * 2：百度
     * 3：腾讯广告联盟
     * */
    private int mAdSdkType = 2;
    private final int AD_SDK_TYPE_TT = 1;
    /**
     * These are the only values random() returns; loadBannerAd routes BD (2) to the TT feed
     * loader, so only TT and TX feeds are ever requested.
     */
    private final int AD_SDK_TYPE_BD = 2;
    private final int AD_SDK_TYPE_TX = 3;

    private Activity mActivity;
    private FrameLayout mAdLayout;



    /**
     * Fixes the ad network for this presenter's whole lifetime by calling random() once, and reads
     * the user ID used in reward requests via ToolUtil.getSharpValue with key sid.
     */
    public SignInAdPresenter(Activity activity,FrameLayout adLayout) {
        mActivity = activity;
        mAdLayout = adLayout;
        mAdSdkType = random();
        mUserId = ToolUtil.getSharpValue("sid", activity);
    }

    @Override
    public View getView() {
        // This presenter has no view of its own; ads are placed into the FrameLayout given to the
        // constructor.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Releases the TX view, drops both TT native handles, and destroys the model and every
        // stored TT feed ad.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTRewardAdNative != null) {
            mTTRewardAdNative = null;
        }
        if(mDoubleGoldModel != null){
            mDoubleGoldModel.onDestroy();
        }

        // Destroys every TT feed ad accumulated by bindAdListener; the list itself is not emptied.
        if (mFeedAdData != null) {
            for (TTNativeExpressAd ad : mFeedAdData) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    /**
     * 按随机选中的广告平台加载信息流广告；1、2 走穿山甲，3 走腾讯广告联盟
     *
     * */
    public void loadBannerAd() {
        // Skips loading when the host activity is finishing or destroyed, since both loaders
        // attach views for it. Because mAdSdkType is fixed at construction, repeated calls always
        // hit the same network.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if(mAdSdkType == AD_SDK_TYPE_TT || mAdSdkType == AD_SDK_TYPE_BD){
            loadTTFeedAd();
        }else if(mAdSdkType == AD_SDK_TYPE_TX){
            loadTXFeedAd();
        }

    }

    /**
     * Only detaches the views; the TX view and the TT ads stay alive until the next load or
     * onDestroy.
     */
    public void cleanBannerView(){
        if(mAdLayout != null){
            mAdLayout.removeAllViews();
        }
    }

    private int random(){
        // Math.random() is in [0,1), so val is 0 to 9 and always a valid index into funcs.
        int val = (int)(Math.random() * 10);
        // 1 sits at four indices and 2 and 3 at three each, giving 40%, 30% and 30%; since 1 and 2
        // both go to TT, the TT feed is used 70% of the time. Example: 0.47 becomes 4.7, truncates
        // to 4, funcs[4] = 2, so loadBannerAd calls loadTTFeedAd.
        int[] funcs = {1, 2, 3, 1, 2, 3, 1, 2, 3, 1};
        return funcs[val];

    }

    public void setListener(ReportListener listener){
        mListener = listener;

        // Each call builds a new model bound to this listener, replacing any previous one.
        mDoubleGoldModel = new DoubleGoldModel(mListener);
    }


    public void setCoinCount(int coinCount){
        mCoinCount = coinCount;
    }

    public void setDoubleRecordId(String doubleRecordId){
        mDoubleRecordId = doubleRecordId;
    }





    /**
     * 加载并展示穿山甲激励视频广告，播放完成后上报翻倍
     */
    public void loadRewardVideoAd(int orientation) {
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTRewardAdNative = ttAdManager.createAdNative(AppApplication.getContext());

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeIdUtils.getTTSignRewardVideoCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("\u91d1\u5e01") //奖励的名称
                .setRewardAmount(mCoinCount)  //奖励的数量
                .setUserID(mUserId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //step5:请求广告
        mTTRewardAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures are only logged; nothing is retried and no reward is reported.
            @Override
            public void onError(int code, String message) {
                LogUtil.d("TTAdNative", "error code = " + code + " message = " + message);

            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("TTAdNative", "rewardVideoAd video cached");
            }

            //广告加载成功，设置监听后直接展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d(TAG, "rewardVideoAd loaded");
                // Keeps the loaded ad so the listeners and the show call below refer to it; each
                // load overwrites the previous ad.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Marks the video as on screen; the close, complete and error callbacks
                        // reset the flag.
                        mHasShowVideoAd = true;
                        LogUtil.d(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d("TTAdNative", "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        mHasShowVideoAd = false;
                        LogUtil.d(TAG, "rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Completion, not onRewardVerify or onAdClose, is what triggers the
                        // doubling report; a skipped video goes to onSkippedVideo and reports
                        // nothing.
                        mHasShowVideoAd = false;
                        LogUtil.d(TAG, "rewardVideoAd complete");

                        // Creates the model lazily if setListener was never called; in that case
                        // mListener is null and the model receives a null listener.
                        if(mDoubleGoldModel == null){
                            mDoubleGoldModel = new DoubleGoldModel(mListener);
                            LogUtil.d(TAG, "rewardVideoAd new DoubleGoldModel mListener " +mListener);
                        }
                        // Reports the current mDoubleRecordId, which is null if setDoubleRecordId
                        // was never called.
                        mDoubleGoldModel.report(mDoubleRecordId);

                        // Also records the doubling as an analytics event of type
                        // count_double_gold.
                        UmengUtil.getInstance().reportToUmengByType(mActivity,"count_double_gold");

                    }

                    @Override
                    public void onVideoError() {
                        mHasShowVideoAd = false;
                        LogUtil.d(TAG, "rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verification result is only logged; it does not gate the report made
                        // in onVideoComplete.
                        LogUtil.d(TAG,"verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d(TAG, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the download toast only on the first active callback; later
                        // progress callbacks stay silent until onIdle resets the flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtils.showShort("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6682\u505c");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        // Pause, failure, finish and install each show their own toast every time
                        // they fire, with no flag guarding them.
                        ToastUtils.showShort("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u7ee7\u7eed");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtils.showShort("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        ToastUtils.showShort("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        ToastUtils.showShort("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6253\u5f00");
                    }
                });
                // The ad may finish loading after the user has left; the video is shown only if
                // the activity is still alive, and otherwise the loaded ad is kept unused.
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                }
            }
        });
    }

    public void showRewardVideo(){
        // Shortcut that requests the reward video with orientation value 1.
        loadRewardVideoAd(1);
    }


    /**
     * Requests one TX express feed ad whose width follows the parent and whose height wraps its
     * content; the result is attached in onADLoaded. Video ads start muted and their length is
     * capped through setMaxVideoDuration.
     */
    public void loadTXFeedAd(){
        // 1. 初始化NativeExpressAD
        nativeExpressAD = new NativeExpressAD(mActivity, getMyADSize(),
        AdCodeIdUtils.getTXAppId(), AdCodeIdUtils.getTXSignFeedCodeId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.w(TAG, "TX AdError  list size  = " + list.size());
                if (null== mAdLayout) {
                    return;
                }
                // Destroys the previously shown TX view before replacing it, so only one TX view
                // is alive at a time.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                if (mAdLayout.getVisibility() != View.VISIBLE) {
                    mAdLayout.setVisibility(View.VISIBLE);
                }
                // Clears whatever the layout holds, including a TT feed view, so the new ad
                // becomes the only child.
                if (mAdLayout.getChildCount() > 0) {
                    mAdLayout.removeAllViews();
                }
                // Only the first ad in the list is used; loadAD(1) asks for one.
                nativeExpressADView = list.get(0);
                LogUtil.w(TAG, "TX onADLoaded, video info: " + getAdInfo(nativeExpressADView));

                // 2: 视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    // Pattern type 2 marks a video ad; only video ads get the media listener,
                    // which just logs playback state.
                    nativeExpressADView.setMediaListener(mediaListener);
                }
                mAdLayout.addView(nativeExpressADView);
                // Rendering starts after the view is attached; render success or failure is only
                // logged.
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADClicked");

            }


            @Override
            public void onADClosed(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADClosed");
                // Closing the ad empties the layout; the view object itself is destroyed on the
                // next TX load or in onDestroy.
                if (mAdLayout != null && mAdLayout.getChildCount() > 0) {
                    mAdLayout.removeAllViews();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill result is only logged, and the layout is left as it was.
                LogUtil.w(TAG, "TX AdError  message = "+adError.getErrorMsg() +" code = " +adError.getErrorCode());
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                LogUtil.i(TAG, "TX onADCloseOverlay");
            }

        });
        // 2. 设置视频播放参数
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 初始化为静音
                .build());

        // 3. 设置视频播放的最大时长
        nativeExpressAD.setMaxVideoDuration(20);

        // 4. 加载广告
        nativeExpressAD.loadAD(1);
    }

    // 监听广告的详细播放状态，包括auto播放、用户点击后播放、暂停等
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // mediaListener is a field initializer, so it exists before any load. Every callback only
        // logs, adding video state, duration and position where getVideoInfo is used.
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class))); }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoLoading"); }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtil.i(TAG, "TX onVideoReady"); }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtil.i(TAG, "TX onVideoError"); }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoPageOpen"); }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtil.i(TAG, "TX onVideoPageClose"); }
    };

    private ADSize getMyADSize() {
        // Width follows the parent and height wraps the rendered content.
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a one-line debug string of title, description and pattern type, plus video details
     * for pattern type 2; returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (null != adData) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            // 2: 视频广告
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ")
                        .append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Formats a video player as {state:…,duration:…,position:…}; returns null when there is no
     * player, and the log lines then print null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (null != videoPlayer) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("{")
                    .append("state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition())
                    .append("}");
            return infoBuilder.toString();
        } else {
            return null;
        }
    }


    /**
     * 加载穿山甲信息流广告
     */
    public void loadTTFeedAd() {
        // Each load creates a new TT native handle and keeps it in mTTAdNative, which onDestroy
        // later drops.
        mTTAdNative = TTAdManagerHolder.get()
                .createAdNative(AppApplication.getContext());

        //step2:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);


        //step3:创建广告请求参数AdSlot,具体参数含义参考广告ID
        float expressViewWidth = 320;
        float expressViewHeight = 0;
        // Requests exactly one express ad for the sign-in feed code ID; any result goes through
        // bindAdListener.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeIdUtils.getTTSignFeedCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告宽高,高度设置为0,则广告高度会自适应
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged; there is no fallback to the TX loader.
                LogUtil.w(TAG, "TTFeed AdError  message = "+message +" code = " +code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result stops here without touching the layout.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.w(TAG, "TTFeed on FeedAdLoaded: ad is null! ");
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    /**
     * Stores each ad for onDestroy, attaches an interaction listener and starts rendering; a view
     * reaches the layout only in onRenderSuccess.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        for (TTNativeExpressAd ad : ads) {
            // A null entry returns from the whole method, so any ads after it are neither stored
            // nor rendered.
            if (ad == null) {
                return;
            }
            // The ad is stored before rendering, so onDestroy destroys it even if rendering fails.
            mFeedAdData.add(ad);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    LogUtil.w(TAG, "TTFeed onAdClicked ");
                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtil.w(TAG, "TTFeed onAdShow ");

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtil.w(TAG, "TTFeed onRenderFail msg = "+msg  +" code = "+code);

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtil.w(TAG, "TTFeed onRenderSuccess width = "+width  +" height = "+height);
                    if (view == null) {
                        return;
                    }
                    if (mAdLayout == null) {
                        return;
                    }
                    if (mAdLayout.getVisibility() != View.VISIBLE) {
                        mAdLayout.setVisibility(View.VISIBLE);
                    }
                    // Only a view without a parent replaces the layout's contents; a view that
                    // already has a parent is left alone, because ViewGroup.addView throws for a
                    // child that already has one.
                    if (view != null && view.getParent() == null) {
                        mAdLayout.removeAllViews();
                        mAdLayout.addView(view);
                    }
                }
            });
            // The rendered view arrives through onRenderSuccess above, which is where it is
            // attached to the layout.
            ad.render();
        }
    }


}
