/*
 * Runs a splash screen that shows one full-screen ad, then opens GamesCenterActivity and finishes
 * the host activity. The constructor picks an ad SDK type and posts a delayed go-main message.
 * checkAndRequestPermission then either loads the ad through loadSplashAd or asks for the missing
 * permissions. The two SDK loaders share mHasLoaded and mHandler: callbacks that end the attempt
 * set mHasLoaded, and a successful load or present cancels the delayed message. The ad callbacks,
 * the timeout message and jumpWhenCanClick all leave through startGameCenterActivity.
 */
package com.garrilix.yundong.game.center.presenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.MathRandom;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.View.WeakHandler;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.game.center.activity.GamesCenterActivity;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the WeakHandler's callback, so messages posted to mHandler arrive in handleMsg.
 */
public class GamesSplashPresenter implements IBasePresenter, WeakHandler.IHandler{

    private FragmentActivity mActivity;

    public GamesSplashPresenter(FragmentActivity activity, FrameLayout mSplashContainer, RelativeLayout bottomLay, TextView skipView) {
        this.mActivity = activity;
        // The random value decides which SDK loadSplashAd uses: 1 and 2 load the TT ad and 3 loads
        // the TX ad. The field initializer of 2 is always overwritten here.
        mAdSdkType = MathRandom.percentageRandom();
        this.mSkipView = skipView;
        this.mBottomLay = bottomLay;
        this.mSplashContainer = mSplashContainer;

        // Fallback timer: after AD_TIME_OUT ms, handleMsg opens the game center unless an ad
        // callback has set mHasLoaded. mHandler is usable here although it is declared below,
        // because Java runs field initializers before the constructor body.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
    }
    private FrameLayout mSplashContainer;
    private final WeakHandler mHandler = new WeakHandler(this);
    private static final int MSG_GO_MAIN = 1000;
    /**
     * Milliseconds. Used both as the fallback delay and as the fetch timeout passed to each SDK.
     */
    private static final int AD_TIME_OUT = 3600;
    private String TAG = "GamesSplash";
    private boolean mForceGoMain;
    /**
     * Set at the end of every onResume and cleared by onPause. jumpWhenCanClick reads it to decide
     * whether to leave at once.
     */
    private boolean canJumpImmediately = false;
    private TextView mSkipView;
    private RelativeLayout mBottomLay;
    /**
     * Filled in by onADTick with the rounded seconds value.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Set by the callbacks that end the ad attempt (error, timeout, load, no ad, present). Only
     * handleMsg reads it, to skip the fallback jump.
     */
    private boolean mHasLoaded;
    private int mAdSdkType = 2;
    private final int AD_SDK_TYPE_TT = 1;
    private final int AD_SDK_TYPE_BD = 2;
    private final int AD_SDK_TYPE_TX = 3;
    private TTAdNative mTTAdNative;

    public void loadSplashAd(){
        // A value other than the three constants loads no ad. In that case only the fallback timer
        // leaves the screen.
        switch (mAdSdkType) {
            case AD_SDK_TYPE_TT:
                //加载穿山甲开屏广告
                loadTTSplashAd();
                break;
            case AD_SDK_TYPE_TX:
                //加载腾讯开屏广告
                loadTXSplashAd();
                break;
            case AD_SDK_TYPE_BD:
                //加载穿山甲开屏广告
                loadTTSplashAd();
                break;
        }

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onResume() {
        // mForceGoMain is set in onStop, so coming back to this screen removes the pending
        // fallback message instead of letting it fire.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Jumps only if the flag was already true on entry, that is, when onResume runs twice with
        // no onPause between. After a normal pause and resume pair the flag is false here and is
        // only set.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;    }

    @Override
    public void onPause() {
        canJumpImmediately = false;
    }

    public void onStop(){
        mForceGoMain = true;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 检查所需权限，已全部授予则加载开屏广告，否则请求缺少的权限
     */
    @TargetApi(23)
    public void checkAndRequestPermission(){
        // Collects each of the three permissions not yet granted. If none are missing the ad loads
        // at once.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            loadSplashAd();
        } else {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Calls the API 23 Activity method directly, hence @TargetApi(23). The result goes to
            // the activity under request code 1000, and this branch does not load the ad itself.
            mActivity.requestPermissions(requestPermissions, 1000);
        }    }

    /** ----------------------------------穿山甲广告平台开始------------------------------------------------------- */
    private void loadTTSplashAd() {
        //隐藏跳过
        mSkipView.setVisibility(View.INVISIBLE);
        //step1:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);

        //step2:创建AdSlot对象
        AdSlot adSlot = getTTAdSlot();
        //step3:请求广告，调用开屏广告异步请求接口，对请求回来的开屏广告进行展示
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Marks the attempt done, shows the SDK message as a toast and leaves. The fallback
            // message stays queued, but handleMsg ignores it once mHasLoaded is true.
            @MainThread
            @Override
            public void onError(int i, String s) {
                LogUtil.d(TAG, "TT Ad error " + s);
                mHasLoaded = true;
                showToast(s);
                startGameCenterActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                LogUtil.d(TAG, "TT Ad 开屏广告加载超时");
                startGameCenterActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtil.d(TAG, "TT Ad 开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the fallback timer so the screen waits for the ad's own countdown. After
                // this, the skip and time-over callbacks do the navigation.
                mHandler.removeCallbacksAndMessages(null);
                if (ttSplashAd == null) {
                    return;
                }
                if (mBottomLay != null) {
                    mBottomLay.setVisibility(View.VISIBLE);
                }

                View splashView = ttSplashAd.getSplashView();
                // Clears the container first so only the new splash view is shown.
                mSplashContainer.removeAllViews();
                //把开屏广告View添加到容器中
                mSplashContainer.addView(splashView);
                //设置开屏广告互动监听
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.d(TAG, "TT Ad 开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (mBottomLay != null) {
                            mBottomLay.setVisibility(View.VISIBLE);
                        }
                        LogUtil.d(TAG, "TT Ad 开屏广告展示");
                    }
                    @Override
                    public void onAdSkip() {
                        LogUtil.d(TAG, "TT Ad 开屏广告跳过");
                        startGameCenterActivity();

                    }
                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d(TAG, "TT Ad 开屏广告倒计时结束");
                        startGameCenterActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }


    /**
     * 穿山甲广告配置
     */
    private AdSlot getTTAdSlot() {
        // Asks for the TT splash code id with deep links allowed and a 1080x1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeIdUtils.getTTSplashCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        return adSlot;
    }
    /** ----------------------------------穿山甲广告平台结束------------------------------------------------------- */

    /** ----------------------------------广点通广告平台开始------------------------------------------------------- */
    private SplashAD mTXSplashAD;

    private void loadTXSplashAd() {
        // The SDK gets mSkipView as its skip button and the same AD_TIME_OUT fetch timeout.
        // fetchAndShowIn below then requests the ad and renders it into mSplashContainer.
        mTXSplashAD = new SplashAD(mActivity, mSkipView, AdCodeIdUtils.getTXAppId(), AdCodeIdUtils.getTXSplashCodeId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.d(TAG, "TX Ad onADDismissed ");
                startGameCenterActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                //展示失败
                mHasLoaded = true;
                //跳主页面
                startGameCenterActivity();
                LogUtil.d(TAG, "TX Ad onNoAD message = " + adError.getErrorMsg() + " code = " + adError.getErrorCode());
            }

            @Override
            public void onADPresent() {
                if (mBottomLay != null) {
                    mBottomLay.setVisibility(View.VISIBLE);
                }
                if (mSkipView != null) {
                    mSkipView.setVisibility(View.VISIBLE);
                }
                mHasLoaded = true;
                LogUtil.d(TAG, "TX Ad onADPresent ");

                // Cancels the fallback timer once the ad is on screen. From then on, onADDismissed
                // moves to the game center.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onADClicked() {
                LogUtil.d(TAG, "TX Ad onADClicked ");
            }

            @Override
            public void onADTick(long l) {
                LogUtil.d(TAG, "TX Ad onADTick l = " + l);
                if (mSkipView != null) {
                    // l is divided by 1000 and rounded to an int. For example, 4600 gives 4.6,
                    // which rounds to 5 and shows as 点击跳过 5.
                    mSkipView.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
                }
            }

            @Override
            public void onADExposure() {
                LogUtil.d(TAG, "TX Ad onADExposure ");

            }
        }, AD_TIME_OUT);



        mTXSplashAD.fetchAndShowIn(mSplashContainer);
    }

    /** ----------------------------------广点通广告平台结束------------------------------------------------------- */


    private void showToast(String msg){
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    private void startGameCenterActivity() {
        // Several callbacks and the timer can each reach this point. After the first call,
        // finish() makes isFinishing() true, so later calls return without starting a second
        // GamesCenterActivity.
        if (mActivity == null || mActivity.isFinishing() ||mActivity.isDestroyed()) {
            return;
        }
        if (mBottomLay != null) {
            mBottomLay.setVisibility(View.INVISIBLE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(View.INVISIBLE);
        }
        Intent intent = new Intent(mActivity, GamesCenterActivity.class);
        mActivity.startActivity(intent);
        // Drops the ad view from the container before the host activity finishes.
        mSplashContainer.removeAllViews();
        mActivity.finish();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // Navigates only if no ad callback has marked the attempt done within AD_TIME_OUT.
                if (!mHasLoaded) {
                    LogUtil.d(TAG, "广告已超时，跳到主页面");
                    startGameCenterActivity();
                }
                break;
        }
    }

    /** 可以在两个地方调用， 一个是开屏广告时间到， 一个是onResume 如果前面的条件都满足， 直接调到主页面 */
    private void jumpWhenCanClick() {
        // The first call with the flag false only arms it, and a second call leaves.
        if (canJumpImmediately) {
            startGameCenterActivity();
        } else {
            canJumpImmediately = true;
        }
    }
}
