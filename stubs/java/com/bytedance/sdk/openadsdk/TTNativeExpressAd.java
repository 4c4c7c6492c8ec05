/* Stand-in for the CSJ (Pangle) ad SDK: no network; ads load at once and report to their listeners. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Rendered, it reports success with its plain view; a click on the view reports a click. */
public class TTNativeExpressAd {
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(View view) {
        mView = view;
    }

    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        mListener = listener;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // Fixed sizes here, not the rendered width and height the SDK reports.
                    mListener.onRenderSuccess(mView, -1, -2);
                    mListener.onAdShow(mView, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
