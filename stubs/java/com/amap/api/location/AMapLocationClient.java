/* Stand-in for the AMap location SDK: a device here has no GPS; the client answers one fixed position. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Once started, reports its position at once and then at each interval until stopped. */
public class AMapLocationClient {
    static final String CITY = "深圳市";
    static final String DISTRICT = "南山区";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mStarted && mListener != null) {
                mHandler.postDelayed(this, mOption.interval);
                mListener.onLocationChanged(new AMapLocation(CITY, DISTRICT));
            }
        }
    };

    /**
     * The context is ignored here, while the real client needs one.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }
}
