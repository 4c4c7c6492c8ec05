/* Stand-in for the CSJ (Pangle) ad SDK: no network; ads load at once and report to their listeners. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Shows its view and, after the splash time, ends with time-over. */
public class TTSplashAd {
    static final long SPLASH_MILLIS = 3000;
    private final View mView;

    TTSplashAd(View view) {
        mView = view;
    }

    public View getSplashView() {
        return mView;
    }

    /**
     * The view has no skip button, so onAdSkip never comes, unlike the SDK's.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(mView, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, SPLASH_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
