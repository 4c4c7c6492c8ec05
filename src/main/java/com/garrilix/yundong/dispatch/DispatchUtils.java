package com.garrilix.yundong.dispatch;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's deep links name a task: jidong://task/&lt;name&gt;, e.g. jidong://task/rewardVideo.
 */
public class DispatchUtils {

    private static final String DEEP_LINK_PREFIX = "jidong://task/";

    public static boolean isDeepLink(String url) {
        // A null or empty url is never a deep link, and the prefix must match exactly, including
        // case.
        return !TextUtils.isEmpty(url) && url.startsWith(DEEP_LINK_PREFIX);
    }

    /** The task a deep link names; null for any other url. */
    public static String getTaskName(String url) {
        return isDeepLink(url) ? Uri.parse(url).getLastPathSegment() : null;
    }
}
