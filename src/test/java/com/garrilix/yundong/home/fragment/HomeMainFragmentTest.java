package com.garrilix.yundong.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.SignActivity;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.home.model.HomeMainModel;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.tmsecure.ad.ui.TxRedActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowToast;

/** The home tab as HomeActivity's pager will host it; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeMainFragmentTest {
    private BackendServer server;
    private String uid;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private HomeMainFragment home;
    /**
     * Positions from each HomeViewPageEvent the tab posts during a test, in the order they arrive.
     */
    private final List<Integer> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // frames only as the test clock moves, one per 16 ms, so that the header's endless bobbing
        // of its tasks lets the looper idle
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // ClickUtil's throttles last for the process; each test is a new start of the app
        Field lastTimes = ClickUtil.class.getDeclaredField("sLastTimes");
        // The field is private and static, so get(null) reads it. Renaming it in ClickUtil makes
        // every test here fail in setUp.
        lastTimes.setAccessible(true);
        ((Map<?, ?>) lastTimes.get(null)).clear();
        server = BackendServer.start();
        // the limited-time reward was claimed a moment ago: the header counts down to the next
        newUser(0);
        // The default bus lasts for the whole process, so tearDown has to unregister. Otherwise
        // later events would reach earlier test instances.
        EventBus.getDefault().register(this);
    }

    /** A new user, with 6200 steps today, who claimed the limited-time reward that long ago. */
    private void newUser(int limitedRewardSecondsAgo) {
        uid = server.createUser("走路达人");
        server.setSteps(uid, 6200);
        server.credit(uid, "limitSignVideo", limitedRewardSecondsAgo);
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
        // Hawk holds the tab's last feed. Clearing it means a new user never sees the rows cached
        // for the previous one.
        Hawk.deleteAll();
    }

    @After
    public void tearDown() {
        // Some tests never open the tab, so there may be no screen to close.
        if (controller != null) {
            controller.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHomeViewPageEvent(HomeViewPageEvent event) {
        pages.add(event.getPosition());
    }

    /** Opens the home tab on a new screen, closing the one before, once its header is in. */
    private void open() throws Exception {
        reopen();
        // The header's first task name stays empty until the first reply has been laid out.
        MainLooper.until(() -> !TextUtils.isEmpty(text(R.id.task_name_left_top)));
    }

    /** Opens the home tab on a new screen, closing the one before; no reply has come yet. */
    private void reopen() {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        home = HomeMainFragment.newInstance("首页");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Frames are paused, so these 50 ms of test clock run only about three 16 ms frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String text(int id) {
        View view = host.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Each 100 ms of test clock also sleeps 10 ms of real time, so replies from the backend thread
     * can land. Less than 100 ms does nothing, and pass(1500) makes 15 steps.
     */
    private static void pass(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The task row of that title. */
    private View row(String title) {
        RecyclerView list = host.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.title);
            // getText gives a CharSequence, so contentEquals is used. Only rows laid out as
            // children are searched, which is why the screen is tall.
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Taps the header task of that name. A phone hands a view animation's end to its listener
     * through the view's handler; Robolectric calls it at once, where the flying coin's listener,
     * which cancels its own animation, would call itself without end. So the test lands the coin
     * at once.
     */
    private void tapTask(String name) {
        int[][] slots = {{R.id.task_lay_left_top, R.id.task_name_left_top}, {R.id.task_lay_right_top, R.id.task_name_right_top},
                {R.id.task_lay_left_bottom, R.id.task_name_left_bottom}, {R.id.task_lay_right_bottom, R.id.task_name_right_bottom}};
        for (int[] slot : slots) {
            // A hidden slot can keep old text, so matching the name alone could tap a slot the
            // user cannot see.
            if (host.findViewById(slot[0]).isShown() && name.equals(text(slot[1]))) {
                host.findViewById(slot[0]).performClick();
                // The flying coin is the first child of the header's last child. Reordering the
                // header's layout breaks this line.
                ViewGroup header = host.findViewById(R.id.main_user_info_lay);
                ((ViewGroup) header.getChildAt(header.getChildCount() - 1)).getChildAt(0).clearAnimation();
                return;
            }
        }
        throw new AssertionError("no header task " + name);
    }

    private Intent started() throws Exception {
        // A start can go through the application context or through the activity, so both are
        // watched.
        MainLooper.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(host).peekNextStartedActivity() != null);
        // get, not peek, consumes the intent, so the next call waits for a new start instead of
        // seeing this one again.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private DialogFragment dialog(String tag) throws Exception {
        // The tab's dialogs go to its child fragment manager, not the activity's.
        MainLooper.until(() -> home.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheUserAndTheRows() throws Exception {
        open();
        assertEquals("走路达人", text(R.id.user_name));
        // The 60 is the limited-time reward that newUser credits.
        assertEquals("60", text(R.id.user_gold));
        assertEquals("6200", text(R.id.step_count));
        assertEquals(View.VISIBLE, host.findViewById(R.id.count_down_view).getVisibility());
        assertEquals(Arrays.asList("去签到", "去抽奖", "玩游戏", "看视频"), Arrays.asList(text(R.id.task_name_left_top),
                text(R.id.task_name_right_top), text(R.id.task_name_left_bottom), text(R.id.task_name_right_bottom)));
        assertEquals(11, ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("日常任务", text(R.id.category_title));
    }

    @Test
    public void pullToRefreshShowsTheNewSteps() throws Exception {
        open();
        server.setSteps(uid, 8100);
        // the refresh a pull starts (Robolectric runs no spinner animation to its end)
        ((PullRefreshLayout) host.findViewById(R.id.pull_refresh_layout)).startRefreshing();
        MainLooper.until(() -> "8100".equals(text(R.id.step_count)));
    }

    @Test
    public void theCachedFeedShowsWhenTheLoadFails() throws Exception {
        open();
        // Port 1 has nothing listening, so every request fails. The old port is put back in
        // finally so later tests reach the server again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            reopen();
            assertEquals("走路达人", text(R.id.user_name));
            // A second of failed loading leaves the cached header in place rather than blanking
            // it.
            pass(1000);
            assertEquals("走路达人", text(R.id.user_name));

            // With no cached feed, a failed load leaves only the empty view.
            Hawk.deleteAll();
            reopen();
            MainLooper.until(() -> host.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void feedTextRowsBecomeTheListsBeans() {
        // An object where an array is expected gives an empty list, not an exception.
        assertTrue(HomeMainModel.parseList("[]").isEmpty());
        assertTrue(HomeMainModel.parseList("{\"code\":500}").isEmpty());
        assertEquals(2, HomeMainModel.parseList("[{\"type\":\"lottery\"},{\"type\":\"weather\"},"
                + "{\"type\":\"task\",\"data\":{\"list\":[{\"title\":\"a\"}]}}]").size());
    }

    @Test
    public void headerTasksCreditGoldAndOpenTheirPages() throws Exception {
        open();
        tapTask("去签到");
        assertEquals(SignActivity.class.getName(), started().getComponent().getClassName());
        // 80 is the 60 from newUser plus the 20 for signing in.
        MainLooper.until(() -> server.accounts().get(uid).gold() == 80);
        // the credited task leaves the header
        MainLooper.until(() -> "去抽奖".equals(text(R.id.task_name_left_top)));

        tapTask("去抽奖");
        assertEquals(CircleLotteryActivity.class.getName(), started().getComponent().getClassName());

        // This lets 1.2 s of test clock pass between header taps, since ClickUtil throttles close
        // taps.
        pass(1200);
        tapTask("玩游戏");
        MainLooper.until(() -> !pages.isEmpty());
        // The game slot starts no activity. It asks the pager to switch pages through the bus.
        assertEquals(HomeViewPageEvent.HOME_CMGAME_PAGE, (int) pages.get(0));

        pass(1200);
        tapTask("看视频");
        Intent video = started();
        assertEquals(DispatchActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("rewardVideo", video.getStringExtra("type"));
        assertEquals("50", video.getStringExtra("gold"));
        // the video's own gold comes when it has played; the header counts each slot's gold at once
        MainLooper.until(() -> server.accounts().get(uid).gold() == 120);
        assertEquals("170", text(R.id.user_gold));
    }

    @Test
    public void theRedEnvelopePopOffersAnAppThenAFeedAd() throws Exception {
        // Marking these four tasks done leaves the red envelope in the header's first slot.
        for (String done : new String[]{"index_guideSign", "index_guideLottery", "index_guideXyx", "index_video"}) {
            server.credit(uid, done, 0);
        }
        open();
        assertEquals("领红包", text(R.id.task_name_left_top));
        tapTask("领红包");
        assertEquals(TxRedActivity.class.getName(), started().getComponent().getClassName());

        // Once appInstall is done, the same slot shows an ad dialog instead of starting a page.
        server.credit(uid, "appInstall", 0);
        open();
        tapTask("领红包");
        DialogFragment pop = dialog("AdDialogFragment");
        MainLooper.until(() -> "+30".equals(text(pop, R.id.coin_count)));
        MainLooper.until(() -> ((ViewGroup) pop.getView().findViewById(R.id.ad_lay)).getChildCount() == 1);
    }

    @Test
    public void theLimitedTimeRewardCountsDownThenPays() throws Exception {
        open();
        host.findViewById(R.id.count_down_img).performClick();
        DialogFragment countDown = dialog("CountDownFragment");
        // The reward was claimed 0 s ago, so the wait still shows under an hour.
        assertTrue(text(countDown, R.id.count_down_view).startsWith("00:"));
        pass(500);
        countDown.getView().findViewById(R.id.close_btn).performClick();
        // limitSignVideo's video type is 1: closing offers the Tencent red envelope of its gold
        assertEquals(TxRedActivity.class.getName(), started().getComponent().getClassName());

        // claimed all but a second ago: the header counts down that second, as the server's clock does
        newUser(1799);
        open();
        // The server counts the remaining second in real time, so it has to pass for real. pass
        // then moves the header's own clock.
        Thread.sleep(1200);
        pass(1500);
        DialogFragment gold = dialog("GoldDialog");
        MainLooper.until(() -> "+60".equals(text(gold, R.id.coin_count)));
        assertEquals("立即领取", text(R.id.count_down_tips));
    }

    @Test
    public void stepRedPacketPaysTheStepsOrSaysTheyAreTooFew() throws Exception {
        open();
        row("步数红包").performClick();
        DialogFragment packet = dialog("GoldDialog");
        // 6200 steps pay 62 gold, one per 100 steps.
        MainLooper.until(() -> "+62".equals(text(packet, R.id.coin_count)));
        assertEquals("今日步数 6200", text(packet, R.id.title));
        // the credit reloads the tab: the header has the server's gold, the row its state
        MainLooper.until(() -> "122".equals(text(R.id.user_gold)));
        assertEquals("已领取", ((TextView) row("步数红包").findViewById(R.id.button)).getText().toString());

        // This gap keeps the next tap from being throttled as a repeat.
        pass(1000);
        newUser(0);
        // 500 steps are below the step condition, so the packet pays nothing.
        server.setSteps(uid, 500);
        open();
        row("步数红包").performClick();
        DialogFragment tooFew = dialog("GoldDialog");
        MainLooper.until(() -> "未达到步数条件".equals(text(tooFew, R.id.title)));
    }

    @Test
    public void taskRowsOpenTheirTasks() throws Exception {
        open();
        row("看视频赚金币").performClick();
        Intent video = started();
        assertEquals("rewardVideo", video.getStringExtra("type"));
        assertEquals("30", video.getStringExtra("gold"));

        row("玩小游戏：2048").performClick();
        assertEquals("2048", started().getStringExtra("gameId"));
        row("玩小游戏：泡泡龙").performClick();
        assertEquals("游戏加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        row("现金红包").performClick();
        Intent page = started();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/cash", page.getStringExtra("Url"));

        row("看资讯赚金币").performClick();
        Intent news = started();
        assertEquals("news", news.getStringExtra("type"));
        assertEquals("10", news.getStringExtra("gold"));
    }

    @Test
    public void weChatStepSyncPaysOnceAndTheRowSaysClaimed() throws Exception {
        open();
        server.setSteps(uid, 9000);
        row("同步微信步数").performClick();
        DialogFragment gold = dialog("GoldDialog");
        MainLooper.until(() -> "+30".equals(text(gold, R.id.coin_count)));
        // back from WeChat, the home tab loads the steps it synced
        controller.pause().resume();
        MainLooper.until(() -> "9000".equals(text(R.id.step_count)));
        assertEquals("已领取", ((TextView) row("同步微信步数").findViewById(R.id.button)).getText().toString());

        // the claimed row takes no click: no second claim is asked for
        gold.dismissAllowingStateLoss();
        // One 100 ms step lets the dismissal run before the row is tapped.
        pass(100);
        row("同步微信步数").performClick();
        // 2.5 s of test clock is enough for a claim and its dialog to arrive. With none here, the
        // assertNull below means no claim was made.
        pass(2500);
        assertNull(home.getChildFragmentManager().findFragmentByTag("GoldDialog"));
    }
}
