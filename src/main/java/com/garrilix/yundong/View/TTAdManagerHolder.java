package com.garrilix.yundong.View;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garrilix.yundong.R;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;

/**
 * Sets up the CSJ ad SDK once for the process and hands out its manager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            // Fails until init has run once in this process.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Synchronized so two callers cannot both init the SDK; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AdCodeIdUtils.getTTAppId())
                    .appName(context.getString(R.string.app_name))
                    .build());
            // Set only after TTAdSdk.init returns, so if init throws, the next call tries again.
            sInit = true;
        }
    }
}
