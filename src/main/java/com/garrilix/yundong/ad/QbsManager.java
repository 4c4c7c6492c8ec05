/*
 * Starts the Tencent X5 web engine for the app. It passes one setting, use_speedy_classloader, to
 * initTbsSettings before initX5Environment starts the engine, and a callback logs whether the X5
 * core was loaded.
 */
package com.garrilix.yundong.ad;

import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class QbsManager {

    public static void init() {
        // Only onViewInitFinished does anything. It logs the isX5Core flag, and onCoreInitFinished
        // is left empty.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                LogUtil.d("QdBizApplication", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {

            }

        };
        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // This uses the static application context in AppApplication.mContext, so that field must
        // be set before init() is called.
        QbSdk.initX5Environment(AppApplication.mContext, callback);
    }

}
