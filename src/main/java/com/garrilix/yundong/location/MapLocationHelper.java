/*
 * Wraps an AMap location client to obtain one position fix and pass it on. The constructor builds
 * the client in high-accuracy mode with a 10000 ms interval and registers this object as its
 * listener; startMapLocation then begins updates. The first result, good or bad, stops the client,
 * so each start ends after one fix. A good fix goes to the callback and is also cached as
 * "city-district" in Hawk.
 */
package com.garrilix.yundong.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garrilix.yundong.Utils.LogUtil;
import com.orhanobut.hawk.Hawk;

public class MapLocationHelper implements AMapLocationListener {

    private AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private Context mContext;

    /**
     * May be null; onLocationChanged checks before calling it, and setLocationCallBack can replace
     * it later.
     */
    private LocationCallBack mLocationCallBack;

    public MapLocationHelper(Context context, LocationCallBack locationCallBack) {
        this.mContext = context;
        this.mLocationCallBack = locationCallBack;
        initLocation();
    }


    private void initLocation() {

        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

    }


    /**
     * 开始定位
     */
    public void startMapLocation() {
        // The isStarted guard turns repeated calls into no-ops instead of restarting a running
        // client.
        if (!mLocationClient.isStarted()){
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopMapLocation() {
        // Also guarded, so stop calls from each branch of onLocationChanged do nothing once the
        // client is already stopped.
        if (mLocationClient.isStarted()){
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is the success case; any other code is only logged with its info and
            // stops the client, with no callback.
            if (aMapLocation.getErrorCode() == 0) {
                if (null != mLocationCallBack) {
                    mLocationCallBack.onCallLocationSuc(aMapLocation);
                }

                // City and district are joined with a hyphen, e.g. city A and district B store
                // "A-B"; a null part becomes the text "null".
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                // Stopping after the first good fix makes each start a one-shot request despite
                // the configured interval.
                stopMapLocation();
                LogUtil.i("MapLocationHelper", "location city :" + city + ", district :" + district);
                Hawk.put("KEY_LOCATION", city + "-" + district);

            } else {
                //定位失败
                LogUtil.i("MapLocationHelper", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                //停止定位
                stopMapLocation();
            }
        } else {
            // A null result also stops the client without notifying the callback.
            stopMapLocation();
        }

    }


    public void setLocationCallBack(LocationCallBack mLocationCallBack) {
        this.mLocationCallBack = mLocationCallBack;
    }

    /**
     * Only successful fixes reach this callback; failures are never reported through it.
     */
    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation aMapLocation);
    }
}
