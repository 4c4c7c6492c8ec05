/* Stand-in for the CSJ (Pangle) ad SDK: no network; ads load at once and report to their listeners. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sManager;

    /**
     * The config is ignored here; the real SDK reads its app id from it.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }

    /** Null until init has run, as with the SDK. */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
