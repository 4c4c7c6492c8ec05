/*
 * Shows a splash ad from the ad SDK, then opens the home screen if a sid is stored or the login
 * screen if not. goToMainActivity is reached from the SDK's error and timeout callbacks, from a
 * null ad, from the skip and time-over callbacks of a shown ad, and from onResume once the
 * activity has been stopped. The loaded splash view is placed in mSplashContainer, and every path
 * out finishes this activity.
 */
package com.garrilix.yundong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.View.WeakHandler;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.home.activity.HomeActivity;

public class CsjSplashActivity extends BaseActivity implements WeakHandler.IHandler {
    private static final String TAG = "SplashActivity";
    /**
     * 2000 ms, used both as the delay of MSG_GO_MAIN and as the SDK's load timeout.
     */
    private static final int AD_TIME_OUT = 2000;
    private static final int MSG_GO_MAIN = 1;
    private final WeakHandler mHandler = new WeakHandler(this);
    private String sid = "";

    //包含开屏广告的容器
    private FrameLayout mSplashContainer;
    //页面不可见后再回到前台时直接跳转
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;
    private boolean mHasLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csj_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Posted before the ad request; onSplashAdLoad and the forced jump in onResume remove it.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        sid = ToolUtil.getSharpValue("sid",CsjSplashActivity.this);
        loadSplashAd();
    }


    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, so the next onResume leaves at once; the first onResume after
        // onCreate sees false and waits for the ad callbacks.
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ToolUtil.getAndroidMF(CsjSplashActivity.this,"csj_splash_id","YOUR_CSJ_SPLASH_ID")) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // Logs and shows the SDK's error text, then moves on without an ad.
                Log.d(TAG, message);
                mHasLoaded = true;
                showToast(message);
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // The ad has arrived, so pending handler messages are dropped; from here the
                // interaction listener decides when to leave.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Skipping and running out the ad's time both lead to the next screen.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });

            }
        }, AD_TIME_OUT);

    }


    private void goToMainActivity() {
        // TextUtils.isEmpty treats null and "" alike, so no stored sid goes to login; both
        // branches finish so the splash is not kept in the back stack.
        if (!TextUtils.isEmpty(sid)) {
            startActivity(new Intent(CsjSplashActivity.this, HomeActivity.class));

            this.finish();
        } else {
            startActivity(new Intent(CsjSplashActivity.this, LoginActivity.class));
            mSplashContainer.removeAllViews();
            this.finish();
        }

    }


    private void showToast(String msg) {

        // Joining with an empty string turns a null message into the text null, so the toast still
        // shows.
        Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            // 跳转交由广告回调处理
        }

    }
}
