/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A splash: shown in its container, it ticks each second and is dismissed after the splash time. */
public class SplashAD {
    private static final long SPLASH_MILLIS = 3000;
    private final Activity mActivity;
    private final View mSkipView;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mSkipView = skipView;
        mListener = listener;
    }

    /**
     * This stub ignores the ids and fetchDelay and always shows its own strip; the real SDK
     * fetches within fetchDelay and can report onNoAD instead.
     */
    public void fetchAndShowIn(ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        TextView view = new TextView(mActivity);
        view.setText("开屏广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                mListener.onADDismissed();
            }
        };
        if (mSkipView != null) {
            mSkipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacksAndMessages(null);
                    dismiss.run();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADPresent();
                mListener.onADExposure();
            }
        });
        for (long left = SPLASH_MILLIS; left > 0; left -= 1000) {
            final long tick = left;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onADTick(tick);
                }
            }, SPLASH_MILLIS - left);
        }
        handler.postDelayed(dismiss, SPLASH_MILLIS);
    }
}
