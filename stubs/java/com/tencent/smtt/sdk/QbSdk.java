/* Stand-in for the X5 (TBS) web SDK: the system WebView serves as the X5 core. */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    /** The system WebView needs none of the X5 settings. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** The system WebView is always ready: the core and the view report finished at once. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
