package com.garrilix.yundong.Utils;

import android.content.Context;

/**
 * The app's helpers; the device, package and log helpers come from the ad module's ToolUtil.
 */
public class ToolUtil extends com.tencent.tmsecure.ad.util.ToolUtil {

    /**
     * A stored value ("sid": the logged-in user's id), "" when none; the store is
     * SharedPreferencesHelper's.
     */
    public static String getSharpValue(String key, Context context) {
        return SharedPreferencesHelper.getInstance(context).getString(key, "");
    }
}
