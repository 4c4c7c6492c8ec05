package com.garrilix.yundong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.RealTabs;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The tab page: its tabs, the update at start, the new user's red packet, the personal and invite tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Activities.class})
public class MainPageActivityTest {
    // The tab label colours as ARGB ints, as getCurrentTextColor returns them.
    private static final int CHECKED = 0xFFF8290E;
    private static final int NORMAL = 0xFFCCCCCC;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String uid;
    private ActivityController<MainPageActivity> controller;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Lets bound services run as on a phone. tearDown clears it so it does not reach other
        // test classes.
        System.setProperty("robolectric.bindRealServices", "true");
        // the file provider keeps its folders for the process; each test has folders of its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        server = BackendServer.start();
        uid = server.createUser("走路达人");
        // 2000 gold matches the "gold" extra, the "+2000" packet and the personal tab. It shows
        // there as ≈0.20元.
        server.giveGold(uid, 2000);
        SharedPreferencesHelper.getInstance(app).saveString("sid", uid);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Version 2, not forced, is newer than the app's 1.0, so the update dialog shows with
        // "忽略". Tests that publish another version get this back afterwards.
        server.publishVersion(2, false);
        System.clearProperty("robolectric.bindRealServices");
    }

    private MainPageActivity open(int isNew) {
        // Tests open with isNew 1 for the red packet and 0 for the update dialog.
        controller = Robolectric.buildActivity(MainPageActivity.class,
                new Intent(app, MainPageActivity.class).putExtra("isNew", isNew).putExtra("gold", 2000)).setup();
        return controller.get();
    }

    /** The latest dialog once it holds the view. */
    private static Dialog dialog(int id) throws Exception {
        // Waits for the view, not just any dialog, since a different dialog may be the latest at
        // first.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int labelColour(TabHost tabs, int tab) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_name)).getCurrentTextColor();
    }

    /** The tab's own activity, its screen shown inside the tab page. */
    private static View tab(MainPageActivity page, String tag) {
        // Throws if the tab was never selected, so tests select the tab first.
        return page.getLocalActivityManager().getActivity(tag).getWindow().getDecorView();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void threeTabsTheCheckedOneRedAndBindingAPhoneReturnsHome() throws Exception {
        TabHost tabs = open(1).getTabHost();
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("邀请好友", text(tabs.getTabWidget().getChildTabViewAt(1), R.id.tab_name));
        assertEquals(CHECKED, labelColour(tabs, 0));

        // Taps the indicator as a user would, so the widget's own click handling runs.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(CHECKED, labelColour(tabs, 2));
        assertEquals(NORMAL, labelColour(tabs, 0));

        // The broadcast is limited to the app's own package.
        app.sendBroadcast(new Intent("com.bind.phone").setPackage(app.getPackageName()));
        MainLooper.until(() -> tabs.getCurrentTab() == 0);
        assertEquals(CHECKED, labelColour(tabs, 0));
    }

    @Test
    public void theUpdateAtStartDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        open(0);
        Dialog update = dialog(R.id.dialog_upg_layout_b_space);
        assertEquals("忽略", text(update.getWindow().getDecorView(), R.id.dialog_upg_layout_b_cancel));
        update.findViewById(R.id.dialog_upg_layout_b_space).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.id_progress).getVisibility());
        // The dialog closes only once the download has finished.
        MainLooper.until(() -> !update.isShowing());
        assertEquals(100, ((android.widget.ProgressBar) update.findViewById(R.id.id_progress)).getProgress());
        Intent install;
        // Skips the tab activities' own starts, up to the installer. If none is found, install is
        // null and the next line throws.
        while ((install = next()) != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            // the tabs' own starts
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdateOnlyLetsTheUserLeaveAndNoNewVersionShowsNoDialog() throws Exception {
        server.publishVersion(2, true);
        MainPageActivity forced = open(0);
        Dialog update = dialog(R.id.dialog_upg_layout_b_space);
        assertEquals("退出", text(update.getWindow().getDecorView(), R.id.dialog_upg_layout_b_cancel));
        // A forced update dialog swallows Back.
        update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
        update.findViewById(R.id.dialog_upg_layout_b_cancel).performClick();
        assertTrue(forced.isFinishing());

        controller.destroy();
        // Clears the first dialog, so the check below only sees one from the second page.
        ShadowDialog.reset();
        // Version 1 is the app's own, so there is nothing to update to.
        server.publishVersion(1, false);
        open(0);
        // There is no condition to wait for, so a fixed 50 frames run, and any dialog would have
        // to appear within them.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theNewUsersRedPacketOpensAShareToWechatThatPays() throws Exception {
        open(1);
        Dialog packet = dialog(R.id.iv_open);
        assertEquals("+2000", text(packet.getWindow().getDecorView(), R.id.tv_gold));
        packet.findViewById(R.id.iv_open).performClick();
        assertFalse(packet.isShowing());
        // Waits for the backend's wxShare credit before looking for the share.
        MainLooper.until(() -> server.accounts().get(uid).ledger().stream().anyMatch(credit -> "wxShare".equals(credit.type)));
        Intent chooser;
        while ((chooser = next()) != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            // the tabs' own starts
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a share aimed at WeChat's package.
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://h5.example/invite"));
    }

    @Test
    public void thePersonalTabShowsTheUserAndOpensEachOfItsPages() throws Exception {
        MainPageActivity main = open(1);
        main.getTabHost().setCurrentTab(2);
        View page = tab(main, "tab_tag_Presonal");
        MainLooper.until(() -> "走路达人".equals(text(page, R.id.myname)));
        assertEquals("2000", text(page, R.id.my_coin));
        assertEquals("ID:" + uid, text(page, R.id.adress));
        assertEquals("≈0.20元", text(page, R.id.money_bg));
        MainLooper.until(() -> page.findViewById(R.id.version).getVisibility() == View.VISIBLE);
        MainLooper.until(() -> page.findViewById(R.id.ad_banner).getVisibility() == View.VISIBLE);
        // Drains the starts so far, so next() below returns only what each tap starts.
        while (next() != null) {
            // the tabs' own starts
        }

        // The banner's first child is the pager that the ads fill.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.ad_banner)).getChildAt(0);
        MainLooper.until(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent web = next();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/guide", web.getStringExtra("Url"));
        assertEquals("走路赚钱攻略", web.getStringExtra("Title"));

        page.findViewById(R.id.btn_share).performClick();
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("&uid=" + uid));

        page.findViewById(R.id.check_coin).performClick();
        assertEquals(ProfitListActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.btn_cjiang).performClick();
        assertEquals(CircleLotteryActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.check_sy).performClick();
        assertTrue(next().hasExtra("userInfo"));
        page.findViewById(R.id.user_xy_rl).performClick();
        assertEquals("http://agreement.example", next().getStringExtra("Url"));
        page.findViewById(R.id.about_rl).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.about_version));

        // the update row: its dialog hands the download to the tab page
        page.findViewById(R.id.checkUpdata_rl).performClick();
        // The same view is both what the wait looks for and the confirm button.
        dialog(R.id.dialog_upg_layout_b_space).findViewById(R.id.dialog_upg_layout_b_space).performClick();
        MainLooper.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void theInviteTabListsTheFriendsAndTheirEarningsOrSaysThereAreNone() throws Exception {
        String rich = server.createUser("小明");
        String poor = server.createUser("小红");
        server.invite(uid, rich);
        server.invite(uid, poor);
        server.giveGold(rich, 50000);
        MainPageActivity main = open(1);
        main.getTabHost().setCurrentTab(1);
        View page = tab(main, "tab_tag_zixun");
        MainLooper.until(() -> "好友 2 人".equals(text(page, R.id.mentor_friend_num)));
        // The earnings come from the 50000 gold given to one friend. The other friend has none.
        assertEquals("累计收益 0.50 元", text(page, R.id.mentor_money));
        android.widget.ListView friends = page.findViewById(R.id.mentor_list);
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.mentor_empty).getVisibility());

        // The first page is destroyed before a page is opened for the friend who invited nobody.
        controller.destroy();
        SharedPreferencesHelper.getInstance(app).saveString("sid", poor);
        MainPageActivity lonely = open(1);
        lonely.getTabHost().setCurrentTab(1);
        View alone = tab(lonely, "tab_tag_zixun");
        MainLooper.until(() -> alone.findViewById(R.id.mentor_empty).getVisibility() == View.VISIBLE);
        assertEquals("好友 0 人", text(alone, R.id.mentor_friend_num));
    }
}
