package com.garrilix.yundong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.garrilix.yundong.Utils.SharedPreferencesHelper;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Not a test (its name matches no Surefire pattern): the app on Robolectric, its phone here.
 * Starts the backend stand-in and launches the LAUNCHER activity with no user, tapping the WeChat
 * login on the way; or, with -Dactivity=... (and string extras -Dextras=key=value,key=value), that
 * activity for a new user. It follows every screen started and saves each one under
 * target/screens.
 *
 *   mvn -q test -Dtest=AppRunner -Dactivity=com.garrilix.yundong.Ui.X5WebViewActivity -Dextras=Url=http://h5.example/,Title=Page
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Activities.class})
public class AppRunner {

    // Each frame sleeps 10 ms of real time so worker threads and the backend can answer, then
    // advances the test clock 16 ms. 60 frames is about one second of test clock.
    private static void idle(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void run() throws Exception {
        // With the choreographer paused, frames and animations advance only when the looper is
        // idled.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        // the phone's user has allowed what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // services bound by the app run, as on a phone
        System.setProperty("robolectric.bindRealServices", "true");
        // The backend is started before any activity, so the first requests find it.
        BackendServer server = BackendServer.start();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("activity") != null) {
            // A chosen activity skips the login, so a fresh user's id is stored as the session
            // first.
            SharedPreferencesHelper.getInstance(app).saveString("sid", server.createUser("走路达人"));
            intent = new Intent().setClassName(app, System.getProperty("activity"));
        }
        // Each extra is split at its first '=', so a value may itself hold '='. A piece without
        // '=', such as the empty default, is skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // At most 8 screens, so screens that keep starting each other still end the run.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // Only intents with a component get here. Those without one are turned into null
            // below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(60);
            File png = Screens.capture(activity, screen + "-" + type.getSimpleName());
            System.out.println("AppRunner: " + type.getName() + " -> " + png.getPath());
            // a tab page: each of its other tabs too
            if (activity instanceof TabActivity) {
                TabHost tabs = ((TabActivity) activity).getTabHost();
                // Tab 0 is the one already captured above.
                for (int tab = 1; tab < tabs.getTabWidget().getTabCount(); tab++) {
                    tabs.setCurrentTab(tab);
                    idle(60);
                    System.out.println("AppRunner: tab " + tab + " -> " + Screens.capture(activity, screen + "-" + type.getSimpleName() + "-" + tab).getPath());
                }
            }
            // a user's tap where the way on needs one: the WeChat login, the first H5 game, the first app
            for (int id : new int[] {R.id.wx_login_btn, R.id.game_list_item, R.id.app_item_lay}) {
                View view = activity.findViewById(id);
                if (view != null) {
                    view.performClick();
                    // Only the first of these views found is tapped.
                    break;
                }
            }
            // Waits up to ten rounds of 60 frames, about ten seconds of test clock, for the tap to
            // start a screen.
            for (int i = 0; i < 10 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                idle(60);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component goes to another app, such as a share or the installer,
            // so the run stops there.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("AppRunner: leaves the app with " + intent);
                intent = null;
            }
        }
    }
}
