package com.garrilix.yundong.Utils;

import android.content.Context;

import com.garrilix.yundong.View.VersionUpdateImpl;

/**
 * Starts the download of a new version on the screen that asked for it.
 */
public class VersionUpdate {

    public static void checkVersion(Context context, String url) {
        // Only a screen implementing VersionUpdateImpl downloads; from any other context nothing
        // happens.
        if (context instanceof VersionUpdateImpl) {
            ((VersionUpdateImpl) context).bindService(url);
        }
    }
}
