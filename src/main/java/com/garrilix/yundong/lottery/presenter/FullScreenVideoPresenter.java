/*
 * Loads one full-screen video ad through TTAdNative and shows it as soon as its material arrives,
 * passing the caller's interaction listener to the ad. A load error finishes the supplied
 * Activity. The TTAdNative loader is created once and reused until destroy clears it.
 */
package com.garrilix.yundong.lottery.presenter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.View.TTAdManagerHolder;

public class FullScreenVideoPresenter {

    private String TAG = "FullScreenVideoPresenter";

    private Activity mActivity;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    public void showFullScreenVideo(Activity context, String ttSplashId, final int orientation, final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        mActivity = context;
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(ttSplashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1080)//根据广告平台选择的尺寸，传入同比例尺寸
                .setOrientation(orientation)
                .build();
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        // The loader is built from the application Context, not the Activity, and kept across
        // calls.
        if (mTTAdNative == null)
            mTTAdNative = mTTAdManager.createAdNative(AppApplication.getContext());
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown on the Activity passed to this call, and the caller's listener
                // is attached before showing so it sees every event.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                mttFullVideoAd.showFullScreenVideoAd(context);
            }
        });
    }

    public void destroy() {
        if (mTTAdNative != null) {
            // Only the loader reference is dropped; the next showFullScreenVideo call creates a
            // new one.
            mTTAdNative = null;
        }
    }

}
