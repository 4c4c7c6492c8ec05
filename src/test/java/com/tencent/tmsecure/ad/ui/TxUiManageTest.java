package com.tencent.tmsecure.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.tmsecure.ad.R;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.StyleAdEntity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import com.garrilix.yundong.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TxUiManageTest {
    /**
     * Which ad is offered depends on which of these apps are installed: tests install the others
     * to get the one they want, and all three to leave none.
     */
    private static final String FARM = "com.tmsdk.demo.farm";
    private static final String CHESS = "com.tmsdk.demo.chess";
    private static final String NEWS = "com.tmsdk.demo.news";
    private static final String RUNNER = "com.tmsdk.demo.runner";

    private Application app;
    private Activity host;
    private final List<String> stages = new ArrayList<>();
    /**
     * Set by onDownloadStart; it stays null when no download begins.
     */
    private String downloadedPackage;

    private final AdStateListener listener = new AdStateListener() {
        public void onLoadFail(String errorMessage) {
            stages.add("LOAD_FAIL");
        }

        public void onAdDisplay(StyleAdEntity ad) {
            stages.add("DISPLAY");
        }

        public void onClosed(TaskStatus taskStatus) {
            stages.add("CLOSED:" + taskStatus);
        }

        public void onAdClick(StyleAdEntity ad) {
            stages.add("CLICK");
        }

        public void onDownloadStart(StyleAdEntity ad) {
            stages.add("DOWNLOAD_START");
            downloadedPackage = ad.mPkgName;
        }

        public void onDownloadFinished(StyleAdEntity ad, String apkFileName) {
            stages.add("DOWNLOAD_FINISH");
        }

        public void onInstalled(StyleAdEntity ad, String pkgName) {
            stages.add("INSTALL");
        }

        public void onAppActive(StyleAdEntity ad) {
            stages.add("ACTIVE");
        }
    };

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // frames only as the test clock moves, one per 16 ms, so that endless animations let the looper idle
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // TxUiManage keeps its receivers and handled downloads for the process, while every test has
        // a new application whose DownloadManager numbers downloads from the start again
        for (String name : new String[] {"listenTasks", "mapDownedID", "mapInstalledPkg", "mapSubmittedPkg",
                "downloadBroadcastReceiver", "installBroadcastReceiver"}) {
            // Each name must be a static field, as set is given no instance; List and HashMap
            // fields start empty again and any other type, such as the receivers, becomes null.
            Field field = TxUiManage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == List.class ? new ArrayList<>()
                    : field.getType() == HashMap.class ? new HashMap<>() : null);
        }
        // the file provider caches its roots, which lie in each test's own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private void install(String... packages) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Each package also gets a launcher activity, so opening an installed app resolves to
        // something the tests can see started.
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            pm.installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private <T extends Activity> ActivityController<T> startedScreen(Class<T> type) {
        // Takes the intent off the host's queue, so each started screen can be checked only once;
        // the screen is built with that intent so its extras arrive.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The red envelope the host was sent to, once its ad is shown. */
    private TxRedActivity shownRedEnvelope(int coin, int closeSecond) throws Exception {
        TxUiManage.showAppRedEnvelopePopAd(host, coin, listener, closeSecond);
        TxRedActivity red = startedScreen(TxRedActivity.class).get();
        // The ad loads after the screen starts; the main view shows only once it has.
        MainLooper.until(() -> red.findViewById(R.id.jl_red_main).getVisibility() == View.VISIBLE);
        return red;
    }

    /** The id of the newest download the screen has queued, once it is queued. */
    private long queuedDownload() throws Exception {
        final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Stays -1 until the query returns a row; the loop keeps the last row's id, taken as the
        // newest.
        final long[] id = {-1};
        MainLooper.until(() -> {
            Cursor cursor = downloads.query(new DownloadManager.Query());
            while (cursor.moveToNext()) {
                id[0] = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            }
            cursor.close();
            return id[0] >= 0;
        });
        return id[0];
    }

    /** The download finishes and the app installs, as the system would broadcast them. */
    private void downloadAndInstall() throws Exception {
        long id = queuedDownload();
        // The listener must have named the package before it is installed below.
        MainLooper.until(() -> downloadedPackage != null);
        // Stands in for the system's completion broadcast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The finished download is answered by opening the package installer with the apk MIME
        // type.
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // The package is registered before PACKAGE_ADDED is sent, so the app it then launches can
        // be resolved.
        install(downloadedPackage);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + downloadedPackage)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(downloadedPackage, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void redEnvelopeInstallsTheAppAndReportsEveryStage() throws Exception {
        install(CHESS, NEWS);
        TxRedActivity red = shownRedEnvelope(30, 0);
        assertEquals("+30金币", ((TextView) red.findViewById(R.id.tv_red_item_coin)).getText().toString());
        assertEquals("开心农场", ((TextView) red.findViewById(R.id.tv_red_item_sub_title)).getText().toString());

        red.findViewById(R.id.btn_red_install).performClick();
        assertTrue(red.isFinishing());
        downloadAndInstall();

        assertEquals(FARM, downloadedPackage);
        // The red envelope reports its close with the stage reached, CLICK, before the download
        // even starts.
        assertEquals(Arrays.asList("DISPLAY", "CLICK", "CLOSED:CLICK", "DOWNLOAD_START", "DOWNLOAD_FINISH", "INSTALL", "ACTIVE"), stages);
    }

    @Test
    public void aDownloadIsWatchedWhilePendingAndUntilItIsGone() throws Exception {
        install(CHESS, NEWS);
        TxRedActivity red = shownRedEnvelope(30, 0);
        red.findViewById(R.id.btn_red_install).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = queuedDownload();
        // the download waits its turn: its first poll comes 300 ms after it is queued
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_PENDING);
        // Real time, not the looper's clock: 600 ms leaves room past the 300 ms first poll.
        Thread.sleep(600);
        assertTrue(red.isDowning);
        // cancelled from the notification: the row goes and so does the watch
        downloads.remove(id);
        MainLooper.until(() -> !red.isDowning);
    }

    @Test
    public void redEnvelopeWithACloseTimeClosesItself() throws Exception {
        install(CHESS, NEWS);
        // Coin 0 hides the coin text but keeps its space; the screen closes itself after 3 s.
        TxRedActivity red = shownRedEnvelope(0, 3);
        assertEquals(View.INVISIBLE, red.findViewById(R.id.tv_red_item_coin).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, red.findViewById(R.id.btn_red_item_close).getVisibility());
        // One plus three seconds passes the 3 s close time; no click, so the close reports
        // DISPLAY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(red.isFinishing());
        assertEquals(Arrays.asList("DISPLAY", "CLOSED:DISPLAY"), stages);
    }

    @Test
    public void videoAdCountsDownThenDownloadsAndAsksToOpenTheApp() throws Exception {
        TxUiManage.showVideoAd(host, 20, true, true, listener);
        ActivityController<TxRewardActivity> screen = startedScreen(TxRewardActivity.class);
        final TxRewardActivity reward = screen.get();
        MainLooper.until(() -> reward.findViewById(R.id.ad_rl).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("17", ((TextView) reward.findViewById(R.id.tvCountDown)).getText().toString());
        assertEquals(View.GONE, reward.findViewById(R.id.shut).getVisibility());

        // Nineteen seconds in all runs the countdown out; waiting alone reports no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        assertEquals(Arrays.asList("DISPLAY"), stages);
        reward.findViewById(R.id.tvSkip).performClick();
        reward.findViewById(R.id.shut).performClick();
        // Only after skip, shut and the dialog's cancel is a download expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_b_cancel).performClick();
        downloadAndInstall();
        assertEquals(RUNNER, downloadedPackage);

        // The open prompt is expected once the screen returns to the front after the install.
        screen.pause().resume();
        View notifyOpen = reward.findViewById(R.id.rl_notify_open);
        assertEquals(View.VISIBLE, notifyOpen.getVisibility());
        notifyOpen.performClick();
        assertEquals(RUNNER, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(reward.isFinishing());
        assertEquals(Arrays.asList("DISPLAY", "CLICK", "DOWNLOAD_START", "DOWNLOAD_FINISH", "INSTALL", "ACTIVE", "CLOSED:ACTIVE"), stages);
    }

    @Test
    public void adWithOnlyAPageOpensItAndCloses() throws Exception {
        install(FARM, CHESS);
        TxRedActivity red = shownRedEnvelope(10, 0);
        red.findViewById(R.id.btn_red_install).performClick();

        // An ad with only a page starts the web screen from the red envelope, not from the host.
        Intent page = shadowOf(red).getNextStartedActivity();
        TxWebViewActivity web = Robolectric.buildActivity(TxWebViewActivity.class, page).setup().get();
        assertEquals("打开看看", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://ad.tmsdk.example/page/news.html",
                shadowOf((WebView) web.findViewById(R.id.dk_discover_wv)).getLastLoadedUrl());
        assertNull(downloadedPackage);
        // Close is reported twice, both with CLICK, and no download begins.
        assertEquals(Arrays.asList("DISPLAY", "CLICK", "CLOSED:CLICK", "CLOSED:CLICK"), stages);
    }

    @Test
    public void noAdLeftToShowReportsLoadFailure() throws Exception {
        install(FARM, CHESS, NEWS);
        TxUiManage.showAppRedEnvelopePopAd(host, 10, listener, 0);
        startedScreen(TxRedActivity.class);
        MainLooper.until(() -> stages.size() == 2);
        assertEquals("未请求到新的广告", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("LOAD_FAIL", "CLOSED:LOAD_FAIL"), stages);
    }

    @Test
    public void everyShowIsRefusedWithoutTheServiceInitialised() throws Exception {
        Field initialized = TMSDKContext.class.getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        try {
            TxUiManage.showVideoAd(host, 10, true, true, listener);
            TxUiManage.showAppAd(host, 10, true, true, listener);
            TxUiManage.showAppRedEnvelopePopAd(host, 10, listener, 0);
            assertNull(shadowOf(host).getNextStartedActivity());
            // One toast per refused call, and no screen started.
            assertEquals(3, ShadowToast.shownToastCount());
            assertEquals("初始化未成功, 无法运行!", ShadowToast.getTextOfLatestToast());
        } finally {
            // The flag is static, so it is restored for the tests that follow.
            initialized.set(null, true);
        }
    }
}
