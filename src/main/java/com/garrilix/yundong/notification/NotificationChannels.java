package com.garrilix.yundong.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's notification channel: "media", for the ongoing shortcuts.
 */
public class NotificationChannels {

    /**
     * NotificationChannel exists only from API 26, so callers must check the version first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createAllNotificationChannels(Context context) {
        // The id "media" must match the channel id Notifications builds its notifications with.
        NotificationChannel channel = new NotificationChannel("media", "快捷入口", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }
}
