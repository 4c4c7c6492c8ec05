/*
 * Shows one of two ongoing notifications. Their custom layouts have tap targets for home, game,
 * lottery and sign-in, and each target opens HomeSplashActivity with a different boolean extra
 * from HomeActivity. A Hawk flag under KEY_HIDE_CMGAME picks the layout variant without the game
 * area. sendNotificationView posts id 0 with a normal and an expanded view, only on Android O and
 * later; openNotificationView posts id 100 with one compact view through NotificationCompat.
 * Posting again under the same id replaces the earlier notification, and clearAllNotification
 * removes all of them.
 */
package com.garrilix.yundong.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.home.activity.HomeActivity;
import com.garrilix.yundong.home.ad.HomeSplashActivity;
import com.orhanobut.hawk.Hawk;

public class Notifications {

    /**
     * Lazily created through double-checked locking; the class keeps no other state, so the
     * instance just gives callers one shared object.
     */
    private static volatile Notifications sInstance;
    public static final int NOTIFICATION_CUSTOM = 10;

    public static Notifications getInstance() {
        if (sInstance == null) {
            synchronized (Notifications.class) {
                if (sInstance == null)
                    sInstance = new Notifications();
            }
        }
        return sInstance;
    }

    private Notifications() {
    }

    /**
     * The annotation allows API 24, but the body posts only on API 26 and above; on 24 and 25 it
     * builds the views and returns without showing anything.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void sendNotificationView(Context context, NotificationManager manager) {
        Intent home_intent = new Intent(context, HomeSplashActivity.class);
        home_intent.putExtra(HomeActivity.TO_HOME, true);
        // (int) (1 + Math.random() * 1000) gives a request code from 1 to 1000. The four intents
        // differ only in extras, which Intent matching ignores, so distinct request codes keep
        // them as separate PendingIntents; with a shared code FLAG_UPDATE_CURRENT would overwrite
        // one intent's extras with another's.
        PendingIntent home_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), home_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent game_intent = new Intent(context, HomeSplashActivity.class);
        game_intent.putExtra(HomeActivity.TO_GAME, true);
        PendingIntent game_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), game_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent lottery_intent = new Intent(context, HomeSplashActivity.class);
        lottery_intent.putExtra(HomeActivity.TO_LOTTERY, true);
        PendingIntent lottery_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), lottery_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent sign_intent = new Intent(context, HomeSplashActivity.class);
        sign_intent.putExtra(HomeActivity.TO_SIGN, true);
        PendingIntent sign_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), sign_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Defaults to false, so the layout with the game area is used until the flag is stored as
        // true.
        boolean hideCMGame = Hawk.get("KEY_HIDE_CMGAME", false);
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), hideCMGame ? R.layout.notice_view_no_game_layout : R.layout.notice_view_layout);
        mRemoteViews.setOnClickPendingIntent(R.id.lottery_lay, lottery_pend);
        mRemoteViews.setOnClickPendingIntent(R.id.game_lay, game_pend);
        mRemoteViews.setOnClickPendingIntent(R.id.sign_lay, sign_pend);
        mRemoteViews.setOnClickPendingIntent(R.id.home_lay, home_pend);
        // The expanded view gets the same four targets as the collapsed one, so a tap acts the
        // same whichever is shown.
        RemoteViews mBigRemoteViews = new RemoteViews(context.getPackageName(), hideCMGame ? R.layout.notice_view_big_no_game_layout : R.layout.notice_view_big_layout);
        mBigRemoteViews.setOnClickPendingIntent(R.id.lottery_lay, lottery_pend);
        mBigRemoteViews.setOnClickPendingIntent(R.id.game_lay, game_pend);
        mBigRemoteViews.setOnClickPendingIntent(R.id.sign_lay, sign_pend);
        mBigRemoteViews.setOnClickPendingIntent(R.id.home_lay, home_pend);
        // Notification.Builder with a channel id exists only from Android O; there a channel with
        // id media must be registered for the notification to appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Id 0 means a later call replaces this notification rather than adding another, and
            // setOngoing keeps the user from swiping it away.
            manager.notify(0, new Notification.Builder(context, "media")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("")
                    .setOngoing(true)
                    .setShowWhen(true)
                    .setContentIntent(home_pend)
                    .setCustomContentView(mRemoteViews)
                    .setCustomBigContentView(mBigRemoteViews)
                    .build());
        }
    }

    /**
     * In the compact variant the small layout wires only lottery, game and sign; a tap elsewhere
     * on the notification opens home through the content intent.
     */
    public void openNotificationView(Context context, NotificationManager manager) {
        Intent home_intent = new Intent(context, HomeSplashActivity.class);
        home_intent.putExtra(HomeActivity.TO_HOME, true);
        PendingIntent home_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), home_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent lottery_intent = new Intent(context, HomeSplashActivity.class);
        lottery_intent.putExtra(HomeActivity.TO_LOTTERY, true);
        PendingIntent lottery_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), lottery_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent game_intent = new Intent(context, HomeSplashActivity.class);
        game_intent.putExtra(HomeActivity.TO_GAME, true);
        PendingIntent game_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), game_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent sign_intent = new Intent(context, HomeSplashActivity.class);
        sign_intent.putExtra(HomeActivity.TO_SIGN, true);
        PendingIntent sign_pend = PendingIntent.getActivity(context, (int) (1 + Math.random() * 1000), sign_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        boolean hideCMGame = Hawk.get("KEY_HIDE_CMGAME", false);
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), hideCMGame ? R.layout.notice_view_small_no_game_layout : R.layout.notice_view_small_layout);
        mRemoteViews.setOnClickPendingIntent(R.id.lottery_lay, lottery_pend);
        mRemoteViews.setOnClickPendingIntent(R.id.game_lay, game_pend);
        mRemoteViews.setOnClickPendingIntent(R.id.sign_lay, sign_pend);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getContext());
        // The text fields are empty because setContent replaces the standard layout with the
        // RemoteViews; PRIORITY_MAX matters before Android O, where priority is set per
        // notification rather than per channel.
        builder.setContent(mRemoteViews).setContentTitle("").setContentText("")
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setOngoing(true)
                .setTicker("")
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(home_pend);// 设置手指按下的intent
        Notification notification = builder.build();
        // Id 100 keeps it apart from the id 0 notification of sendNotificationView, so both can be
        // shown at once and each call replaces only its own.
        manager.notify(100, notification);
    }

    public void clearAllNotification(NotificationManager manager) {
        // cancelAll clears every notification this app has posted, including both ids above.
        manager.cancelAll();
    }
}
