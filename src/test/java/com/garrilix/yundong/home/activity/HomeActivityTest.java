package com.garrilix.yundong.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Bean.AppUpdateEvent;
import com.garrilix.yundong.Bean.LoginEvent;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.CsjSplashActivity;
import com.garrilix.yundong.Ui.LoginActivity;
import com.garrilix.yundong.Ui.SignActivity;
import com.garrilix.yundong.Ui.WelcomeActivity;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.XDownloadUtil;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.home.ad.HomeSplashActivity;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.garrilix.yundong.test.AppTestControlActivity;
import com.orhanobut.hawk.Hawk;
import com.quaretra.jidong.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start and its home screen: login, the tabs, shortcuts, the back key, the update. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;
    private Context app;
    /** Every screen a test opens; closed after it, so none hears the next test's events. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // frames only as the test clock moves, so that the home tab's endless animations let it idle
        ShadowChoreographer.setPaused(true);
        // At 16 ms per frame, a second of the test clock draws about 60 frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // ClickUtil's throttles last for the process; each test is a new start of the app
        Field lastTimes = ClickUtil.class.getDeclaredField("sLastTimes");
        // The field is private and static, so it is opened up and read with a null instance.
        lastTimes.setAccessible(true);
        ((Map<?, ?>) lastTimes.get(null)).clear();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // Hawk keeps flags and caches such as KEY_HIDE_CMGAME; clearing it keeps one test's values
        // out of the next.
        Hawk.deleteAll();
        // A fresh WeChat identity per test keeps the server's accounts apart between tests.
        WXAPIFactory.signInAs("wx-" + System.nanoTime());
        // Auth succeeds unless a test says otherwise, as the refusal test does.
        WXAPIFactory.answerAuthWith(BaseResp.ErrCode.ERR_OK);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    /** The next screen started, by anyone. */
    private Intent next() throws Exception {
        // Peeking leaves the intent queued; it is then taken, so each call consumes exactly one
        // start.
        MainLooper.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The home screen of a signed-in user, as a second launch opens it. */
    private ActivityController<HomeActivity> home(Intent intent) {
        // A saved sid before the build is what makes this launch a signed-in one.
        SharedPreferencesHelper.getInstance(app).saveString("sid", server.createUser("走路达人"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        screens.add(controller);
        return controller;
    }

    private static DialogFragment dialog(HomeActivity home, String tag) throws Exception {
        MainLooper.until(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String toast() throws Exception {
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting means the next call waits for a new toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void firstLaunchLogsInWithWeChatAndGivesTheNewUserGift() throws Exception {
        open(WelcomeActivity.class, new Intent());
        Intent splash = next();
        assertEquals(CsjSplashActivity.class.getName(), splash.getComponent().getClassName());
        open(CsjSplashActivity.class, splash);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        open(LoginActivity.class, login).findViewById(R.id.wx_login_btn).performClick();
        Intent weChat = next();
        open(WXEntryActivity.class, weChat);
        Intent homeIntent = next();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        // isNew 1 marks the user as new, which is what brings up the gift dialog.
        assertEquals(1, homeIntent.getIntExtra("isNew", 0));
        assertFalse(ToolUtil.getSharpValue("sid", app).isEmpty());

        HomeActivity home = open(HomeActivity.class, homeIntent);
        DialogFragment gift = dialog(home, "NewUserDialog");
        // the me tab's 检查更新 offers the newer version to a new user too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().post(new AppUpdateEvent(true));
        // The update dialog is the one with a dialog_title; the gift is checked only once it is up
        // over it.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("+2000", ((TextView) gift.getView().findViewById(R.id.coin_tv)).getText().toString());
        gift.getView().findViewById(R.id.share_lay).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String uid = ToolUtil.getSharpValue("sid", app);
        // The share is credited on the server as a "wxShare" entry in this user's ledger.
        MainLooper.until(() -> server.accounts().get(uid).ledger().stream().anyMatch(credit -> "wxShare".equals(credit.type)));

        // Opening home again with the same isNew intent shows the gift dialog again.
        home = open(HomeActivity.class, homeIntent);
        dialog(home, "NewUserDialog").getView().findViewById(R.id.tips_btn).performClick();
        assertEquals(WithDrawActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aSecondLaunchGoesStraightHome() throws Exception {
        SharedPreferencesHelper.getInstance(app).saveString("sid", server.createUser("走路达人"));
        open(WelcomeActivity.class, new Intent());
        open(CsjSplashActivity.class, next());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void weChatLoginRefusedDeniedOrCancelledStaysOut() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The event carries a code the backend does not accept, so login fails and the screen
        // stays.
        EventBus.getDefault().post(new LoginEvent(true, "not-a-code"));
        assertEquals("微信登录失败，请重试", toast());
        assertFalse(login.isFinishing());

        WXAPIFactory.answerAuthWith(BaseResp.ErrCode.ERR_AUTH_DENIED);
        // isLogin marks the WeChat answer as a login, which takes the auth failure and cancel
        // paths.
        WXEntryActivity denied = open(WXEntryActivity.class, new Intent().putExtra("isLogin", true));
        assertEquals(app.getString(R.string.auth_failure), toast());
        assertTrue(denied.isFinishing());
        WXAPIFactory.answerAuthWith(BaseResp.ErrCode.ERR_USER_CANCEL);
        open(WXEntryActivity.class, new Intent().putExtra("isLogin", true));
        assertEquals(app.getString(R.string.auth_cancel), toast());
    }

    @Test
    public void theTabsAndTheHiddenGameTab() throws Exception {
        HomeActivity home = home(new Intent()).get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        ViewGroup tabs = home.findViewById(R.id.alpha_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        // With the game tab hidden, both the pages and the tab buttons drop from 4 to 3.
        Hawk.put("KEY_HIDE_CMGAME", true);
        home = home(new Intent()).get();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.alpha_indicator)).getChildCount());
    }

    @Test
    public void notificationShortcutsOpenTheirPages() throws Exception {
        ActivityController<HomeActivity> controller = home(new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting home posts exactly one notification, the one holding the shortcuts.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        ViewPager pager = controller.get().findViewById(R.id.view_pager);

        String[] shortcuts = {HomeActivity.TO_GAME, HomeActivity.TO_HOME, HomeActivity.TO_SIGN, HomeActivity.TO_LOTTERY};
        String[] opens = {null, null, SignActivity.class.getName(), CircleLotteryActivity.class.getName()};
        // Shortcut i shows page pages[i]; sign and lottery also start their own screen, given in
        // opens[i].
        int[] pages = {2, 0, 0, 0};
        for (int i = 0; i < shortcuts.length; i++) {
            open(HomeSplashActivity.class, new Intent().putExtra(shortcuts[i], true));
            // The shortcut's intent goes to the home screen that is already running.
            controller.newIntent(next());
            assertEquals(pages[i], pager.getCurrentItem());
            if (opens[i] != null) {
                assertEquals(opens[i], next().getComponent().getClassName());
            }
        }

        // the home screen closed, the notification stays: a shortcut starts it on its page or screen
        screens.remove(controller);
        // Taken out of screens first, so tearDown does not destroy it a second time.
        controller.destroy();
        open(HomeSplashActivity.class, new Intent().putExtra(HomeActivity.TO_GAME, true));
        assertEquals(2, ((ViewPager) open(HomeActivity.class, next()).findViewById(R.id.view_pager)).getCurrentItem());
        open(HomeSplashActivity.class, new Intent().putExtra(HomeActivity.TO_LOTTERY, true));
        open(HomeActivity.class, next());
        assertEquals(CircleLotteryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backAsksForTheReminderThenOffersTheSyncThenExits() throws Exception {
        // The reminder is written into this test calendar.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        HomeActivity home = home(new Intent()).get();
        home.onBackPressed();
        dialog(home, "SignRemindDialogFragment").getView().findViewById(R.id.remind_btn).performClick();
        // WRITE_CALENDAR is the second permission asked for.
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Granting does not call back on its own, so the result is handed to the activity
        // directly.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("已开启每日签到提醒", toast());

        home.onBackPressed();
        dialog(home, "AppExitDialog").getView().findViewById(R.id.we_chat_syn_btn).performClick();
        // The sync choice closes the dialog; the back presses below count only once it is gone.
        MainLooper.until(() -> home.getSupportFragmentManager().findFragmentByTag("AppExitDialog") == null);
        home.onBackPressed();
        // With the dialog already offered, the first back only warns, and the second finishes.
        assertEquals(app.getString(R.string.biz_exit_app), toast());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // another day: the exit dialog again, and its exit
        Hawk.delete("KEY_SYN_REMIND");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity next = home(new Intent()).get();
        next.onBackPressed();
        dialog(next, "AppExitDialog").getView().findViewById(R.id.exit_btn).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(new Intent());
        // The update dialog is the one with a dialog_title.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0", ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());
        update.findViewById(R.id.dialog_update).performClick();
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Tapping update closes the dialog; the download carries on and then opens the installer.
        assertFalse(update.isShowing());

        // the next start: the whole file is there, so 立即更新 opens its installer at once
        File apk = XDownloadUtil.getUpdateApk();
        // The full size is kept to compare the downloaded file again after truncating it.
        long size = apk.length();
        assertEquals(Intent.ACTION_VIEW, update(home(new Intent()).get()).getAction());
        // a partial file is downloaded again
        try (RandomAccessFile partial = new RandomAccessFile(apk, "rw")) {
            // Cutting the file to half its size leaves an incomplete download in place.
            partial.setLength(size / 2);
        }
        // A partial file opens nothing at once; it is downloaded again, then the installer opens
        // and the file is whole.
        assertNull(update(home(new Intent()).get()));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertEquals(size, apk.length());
    }

    /** Taps 立即更新 in the start's update dialog; what was opened right away, if anything. */
    private Intent update(HomeActivity home) throws Exception {
        // Reset so the wait below sees this start's dialog, not the previous start's.
        ShadowDialog.reset();
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update).performClick();
        // Null when the tap starts nothing right away.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDeveloperSwitchFlipsTheHostAndStartsAgain() throws Exception {
        // With the app marked debuggable, the me tab's share button leads to the test control
        // screen.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        HomeActivity home = home(new Intent()).get();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        // The pager builds the me tab's views after the switch, so the button may not exist at
        // once.
        MainLooper.until(() -> home.findViewById(R.id.share_btn) != null);
        home.findViewById(R.id.share_btn).performClick();
        Intent switcher = next();
        assertEquals(AppTestControlActivity.class.getName(), switcher.getComponent().getClassName());
        open(AppTestControlActivity.class, switcher).findViewById(R.id.change_host).performClick();
        // Switching hosts signs the user out by emptying the saved sid.
        assertEquals("", ToolUtil.getSharpValue("sid", app));
        assertEquals("http://api1.bbz-service.example/", HostConfig.getBbzHost());
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());
    }
}
