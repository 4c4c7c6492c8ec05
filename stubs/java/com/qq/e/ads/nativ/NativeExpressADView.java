/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

/** One express ad: rendered, it shows a plain picture and reports rendered and exposed; a click reports a click. */
public class NativeExpressADView extends TextView {
    private final AdData mData = new AdData();
    private NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        setMinHeight(200);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public AdData getBoundData() {
        return mData;
    }

    /** The stand-in's ads have no video, so this listener hears nothing. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /**
     * Rendering here always succeeds and never reports onRenderFail, which the real SDK can
     * report.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    setText(mData.getTitle());
                    mListener.onRenderSuccess(NativeExpressADView.this);
                    mListener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
