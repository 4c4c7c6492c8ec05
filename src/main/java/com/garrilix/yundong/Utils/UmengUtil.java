package com.garrilix.yundong.Utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the app's counted events (the ids in consdef.UmengConsDef) to Umeng.
 */
public class UmengUtil {

    private static final UmengUtil instance = new UmengUtil();

    public static UmengUtil getInstance() {
        return instance;
    }

    public void reportToUmengByType(Context context, String eventId) {
        // Each call counts one occurrence of the event id.
        MobclickAgent.onEvent(context, eventId);
    }
}
