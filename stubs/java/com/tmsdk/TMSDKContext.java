/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk;

import android.content.Context;

import java.util.UUID;

public class TMSDKContext {
    private static volatile boolean sInitialized;
    private static String sGuid;

    /** Sets the service up for this app; every other call waits on it. */
    public static synchronized boolean init(Context context) {
        if (!sInitialized) {
            sGuid = UUID.randomUUID().toString();
            sInitialized = true;
        }
        return true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** The device's id at the service; null before init. */
    public static String getGUID() {
        return sGuid;
    }
}
