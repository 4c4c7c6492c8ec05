/*
 * Shows a vertical-video feed ad inside the layout container this activity inflates. onCreate
 * finds the container, gets an ad-loading object from TTAdManagerHolder, asks for permissions and
 * then calls loadAd. loadAd asks the ad SDK for one draw-feed ad, and the SDK answers
 * asynchronously. On success the first ad's video view is added to the container, and
 * initAdViewAndAction lays a title and an action button over it and registers them for click and
 * show callbacks. A load error or an empty result only shows a toast, and the container stays
 * empty.
 */
package com.garrilix.yundong.Ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.TToast;
import com.garrilix.yundong.View.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖版视频（Draw信息流）广告自渲染页面
 */
public class NativeVerticalVideoActivity extends Activity {

    private final static String TAG = "VerticalVideo";

    /**
     * Created in onCreate before loadAd runs; loadAd dereferences it without a null check.
     */
    private TTAdNative mTTAdNative;
    private FrameLayout mAdContainer;
    /**
     * Holds the activity itself so the async load callback can read drawable resources.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        // The same container receives the ad view and both overlay buttons, and is the ViewGroup
        // registered for interaction.
        mAdContainer = findViewById(R.id.splash_container);


        //step2:创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Loading starts right after this call and does not wait for the permission result.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mContext = this;
        loadAd();
    }

    /**
     * step3:请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染
     */
    private void loadAd() {
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("924322279")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 640)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The message is logged and shown; no retry is made.
                Log.d(TAG, message);
                showToast(message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list ends here, so nothing is added to the container.
                if (ads == null || ads.isEmpty()) {
                    TToast.show(NativeVerticalVideoActivity.this, " ad is null!");
                    return;
                }
                // Every returned ad gets the activity for app downloads, though only the first is
                // shown.
                for (TTDrawFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(NativeVerticalVideoActivity.this);
                }
                ads.get(0).setCanInterruptVideoPlay(true);//允许中断视频播放
                // The value 60 is passed to the SDK unchanged together with the decoded bitmap.
                ads.get(0).setPauseIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dislike_icon), 60);

                //获取视频播放view
                mAdContainer.addView(ads.get(0).getAdView());
                // The overlays are added after the video view, so a FrameLayout draws them above
                // it.
                initAdViewAndAction(ads.get(0));
            }
        });
    }

    /**
     * 初始化广告的title和button
     */
    private void initAdViewAndAction(TTDrawFeedAd ad) {
        //title button, logo等都可以自定义布局，使用任何喜欢的控件，比如：
        Button button = new Button(this);
        button.setText(ad.getButtonText());

        Button title = new Button(this);
        title.setText(ad.getTitle());

        //布局宽高，可根据需求调节
        int pxHigh = (int) dip2Px(this, 50);
        // Example at density 2.0: 50 dip becomes 100 px high, 10 dip becomes 20 px margin, and the
        // width is 300 px.
        int pxMargin = (int) dip2Px(this, 10);
        int pxWidth = pxHigh * 3;

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(pxWidth, pxHigh);
        // The action button sits at the bottom-right corner, inset by the margin.
        btnParams.gravity = Gravity.END | Gravity.BOTTOM;
        btnParams.rightMargin = pxMargin;
        btnParams.bottomMargin = pxMargin;
        mAdContainer.addView(button, btnParams);

        FrameLayout.LayoutParams tilParams = new FrameLayout.LayoutParams(pxWidth, pxHigh);
        // The title uses the same size at the bottom-left corner.
        tilParams.gravity = Gravity.START| Gravity.BOTTOM;
        tilParams.leftMargin = pxMargin;
        tilParams.bottomMargin = pxMargin;
        mAdContainer.addView(title, tilParams);

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The title counts as an ordinary ad click.
        clickViewList.add(title);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        // The button triggers the creative action, such as a download or a call.
        creativeViewList.add(button);

        //注册广告view的点击和展示回调，容器必须使用ViewGroup。
        ad.registerViewForInteraction(mAdContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Each interaction callback only shows a toast naming the event.
                showToast("onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                showToast("onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                showToast("onAdShow");
            }
        });
    }

    /**
     * dip转px
     */
    private float dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the caller's int cast round to nearest; for example, 10 dip at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return dip * scale + 0.5f;
    }

    private void showToast(String msg) {
        TToast.show(this,msg);
    }
}
