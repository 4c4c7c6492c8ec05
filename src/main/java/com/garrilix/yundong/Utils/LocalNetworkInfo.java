package com.garrilix.yundong.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the connected network: "wifi", "mobile", or "" with none.
 */
public class LocalNetworkInfo {

    private final Context mContext;

    public LocalNetworkInfo(Context context) {
        mContext = context;
    }

    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network the type is "".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type but wifi, such as ethernet or bluetooth, counts as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
