/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A banner: once loaded it shows a plain strip, reports received and exposed, and reports its clicks. */
public class UnifiedBannerView extends TextView {
    private UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        setMinHeight(120);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onADClicked();
                }
            }
        });
    }

    /** The stand-in's banner never changes, so it has nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    /**
     * This stub always fills and never reports onNoAD, which the real SDK sends when it has no ad.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    setText("横幅广告");
                    mListener.onADReceive();
                    mListener.onADExposure();
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
