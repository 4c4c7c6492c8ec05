/*
 * Loads a rewarded video ad through the ad SDK and shows it as soon as it arrives, passing every
 * playback callback to a listener the caller supplies. It makes no reward request of its own. A
 * failed load is reported as onVideoError, and download progress of an advertised app is shown as
 * short toasts.
 */
package com.garrilix.yundong.lottery.presenter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.TTAdManagerHolder;

public class SimpleRewardVideoPresenter {
    private String TAG = "SimpleRewardVideoPresenter";
    private TTAdNative mTTAdNative;
    private TTAdNative mTTRewardAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private String mSid;
    private Activity mActivity;
    private int mGold;
    private boolean mHasShowDownloadActive = false;

    /**
     * mGold only sets the amount the slot advertises, three times its value, and mSid is the
     * slot's user id.
     */
    public SimpleRewardVideoPresenter(Activity activity, int gold) {
        this.mGold = gold;
        this.mActivity = activity;
        mSid = ToolUtil.getSharpValue("sid", mActivity);
    }

    /**
     * The listener must not be null, because both the error path and
     * setRewardAdInteractionListener use it; showRewardVideo checks this.
     */
    public void loadRewardVideoAd(int orientation, String codeId, final TTRewardVideoAd.RewardAdInteractionListener listener) {

        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
        //创建TTAdNative对象,用于调用广告请求
        mTTRewardAdNative = mTTAdManager.createAdNative(AppApplication.getContext());
        //创建广告请求参数AdSlot

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(mGold * 3) //奖励的数量
                .setUserID(mSid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();

        mTTRewardAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("TTAdNative", "error code = " + code + " message = " + message);
                // Load failures reach the same onVideoError callback as playback errors, so the
                // caller handles one failure path.
                listener.onVideoError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d(TAG, "rewardVideoAd loaded");

                mttRewardVideoAd = ad;

                // All playback events, including completion and reward verification, go straight
                // to the caller's listener.
                mttRewardVideoAd.setRewardAdInteractionListener(listener);
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The "downloading" toast appears once per active download; onIdle resets
                        // the flag so a later download shows it again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtils.showShort("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        ToastUtils.showShort("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        ToastUtils.showShort("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        ToastUtils.showShort("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                        ToastUtils.showShort("安装完成，点击下载区域打开");
                    }
                });
                // An ad that loads after the activity has begun finishing or was destroyed is
                // never shown, and the listener gets no further callback.
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("TTAdNative", "rewardVideoAd video cached");
            }
        });
    }

    /**
     * 展示广告
     */
    public void showRewardVideo(String codeId, TTRewardVideoAd.RewardAdInteractionListener listener) {

        // A null listener means nothing is loaded or shown; orientation is always 1.
        if (listener != null) {
            loadRewardVideoAd(1, codeId, listener);
        }

    }

    /**
     * Releases the native ad object only; a load already started still calls back.
     */
    public void onDestroy() {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTRewardAdNative != null) {
            mTTRewardAdNative = null;
        }
    }
}
