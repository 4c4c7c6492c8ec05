package com.garrilix.yundong.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HomePageRefreshEvent;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.lottery.fragment.CircleLotteryFragment;
import com.garrilix.yundong.lottery.view.QdsLotteryProgressView;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleLotteryActivityTest {
    private BackendServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        uid = server.createUser("走路达人");
        Hawk.put("KEY_AUTO_LOTTERY", true);
    }

    private CircleLotteryActivity open(int drawnToday) throws Exception {
        // Draws already made today. The page shows 100 minus these as the draws left.
        server.draws().addDraws(uid, drawnToday);
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
        CircleLotteryActivity activity = Robolectric.buildActivity(CircleLotteryActivity.class).setup().get();
        final TextView residue = activity.findViewById(R.id.residue_times);
        // With a daily limit of 100, open(30) waits for "70".
        final String expected = String.valueOf(100 - drawnToday);
        MainLooper.until(() -> expected.contentEquals(residue.getText()));
        return activity;
    }

    /** The lottery page's own fragment manager, where its result dialogs go. */
    private static FragmentManager dialogs(FragmentActivity activity) {
        // The lottery fragment is the activity's only fragment, so index 0 is it.
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    private static void spin(FragmentActivity activity) {
        ViewGroup wheel = activity.findViewById(R.id.wheelSurfView);
        // The wheel's first child is the spin button.
        wheel.getChildAt(0).performClick();
    }

    private static DialogFragment dialog(FragmentManager manager) throws Exception {
        MainLooper.until(() -> manager.findFragmentByTag("CircleLotteryDialog") != null);
        return (DialogFragment) manager.findFragmentByTag("CircleLotteryDialog");
    }

    /** Lets a request that changes nothing the test can wait on come back: half a second, five of the test clock. */
    private static void settle() throws InterruptedException {
        // 50 steps make five seconds of test clock and half a second of real time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static int image(FragmentActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageShowsTheDrawsLeftAndTheBoxesReached() throws Exception {
        CircleLotteryActivity activity = open(30);
        // 30 draws reach the wood and silver boxes but not the gold one.
        assertEquals(R.drawable.biz_lottery_box_wood_highlight, image(activity, R.id.biz_lottery_box_wood));
        assertEquals(R.drawable.biz_lottery_box_silver_highlight, image(activity, R.id.biz_lottery_box_silver));
        assertEquals(R.drawable.biz_lottery_box_locked, image(activity, R.id.biz_lottery_box_gold));
    }

    @Test
    public void aProgressViewMadeInCodeDrawsWithTheDefaultNodes() {
        QdsLotteryProgressView view = new QdsLotteryProgressView(RuntimeEnvironment.getApplication());
        view.setProgress(30);
        view.layout(0, 0, 300, 40);
        view.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void spinShowsTheServersPrize() throws Exception {
        CircleLotteryActivity activity = open(0);
        spin(activity);
        DialogFragment dialog = dialog(dialogs(activity));
        assertEquals("+20", text(dialog, R.id.coin_count));
        // The prize is paid on the server before the dialog shows, so gold is already 20.
        assertEquals(20, server.accounts().get(uid).gold());
        assertEquals("99", ((TextView) activity.findViewById(R.id.residue_times)).getText().toString());
    }

    @Test
    public void doubleThroughTheRewardVideo() throws Exception {
        CircleLotteryActivity activity = open(0);
        spin(activity);
        DialogFragment dialog = dialog(dialogs(activity));
        assertEquals("奖励翻倍", text(dialog, R.id.coin_double));
        dialog.getView().findViewById(R.id.coin_double).performClick();
        // Doubling credits another 20, making 40, while the dialog keeps showing the spin's own
        // +20.
        MainLooper.until(() -> server.accounts().get(uid).gold() == 40);
        MainLooper.until(() -> dialog.getView().findViewById(R.id.coin_double).getVisibility() == View.INVISIBLE);
        assertEquals("+20", text(dialog, R.id.coin_count));
    }

    @Test
    public void closedDialogsDrawOnUntilTheDayIsUsed() throws Exception {
        // 98 of 100 draws are used, which leaves two spins. The second leaves 0, and closing it
        // then reports the day used up.
        CircleLotteryActivity activity = open(98);
        activity.findViewById(R.id.choose_auto).performClick();
        spin(activity);
        dialog(dialogs(activity)).getView().findViewById(R.id.dialog_close).performClick();
        MainLooper.until(() -> dialogs(activity).findFragmentByTag("CircleLotteryDialog") == null);
        assertEquals("1", ((TextView) activity.findViewById(R.id.residue_times)).getText().toString());

        activity.findViewById(R.id.choose_auto).performClick();
        spin(activity);
        dialog(dialogs(activity)).getView().findViewById(R.id.dialog_close).performClick();
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("本日抽奖次数已用尽", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) activity.findViewById(R.id.residue_times)).getText().toString());
    }

    @Test
    public void reachedBoxOpensWithItsVideo() throws Exception {
        // At 4 draws the wood box is not reached yet, so tapping it shows no dialog and pays
        // nothing.
        CircleLotteryActivity activity = open(4);
        activity.findViewById(R.id.biz_lottery_box_wood).performClick();
        settle();
        server.draws().addDraws(uid, 1);
        // The refresh event reloads the count. The fifth draw reaches the wood box.
        EventBus.getDefault().post(new HomePageRefreshEvent(true, HomePageRefreshEvent.POSITION_HOME_LOTTERY));
        MainLooper.until(() -> image(activity, R.id.biz_lottery_box_wood) == R.drawable.biz_lottery_box_wood_highlight);
        assertNull(dialogs(activity).findFragmentByTag("CircleLotteryDialog"));
        assertEquals(0, server.accounts().get(uid).gold());

        activity.findViewById(R.id.biz_lottery_box_wood).performClick();
        DialogFragment dialog = dialog(dialogs(activity));
        // Opening the reached box credits its 50 at once, before any video.
        assertEquals(50, server.accounts().get(uid).gold());
        assertEquals(R.drawable.biz_lottery_box_wood_opened, image(activity, R.id.biz_lottery_box_wood));
        assertEquals("看视频领取", text(dialog, R.id.continue_lottery_btn));
        dialog.getView().findViewById(R.id.continue_lottery_btn).performClick();
        assertEquals("我知道了", text(dialog, R.id.continue_lottery_btn));
        dialog.getView().findViewById(R.id.continue_lottery_btn).performClick();
        MainLooper.until(() -> dialogs(activity).findFragmentByTag("CircleLotteryDialog") == null);
    }

    @Test
    public void giftsPlayTheirVideosAndDrawOn() throws Exception {
        CircleLotteryActivity activity = open(4);
        spin(activity);
        MainLooper.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lotteryTencentVideo", intent.getStringExtra("type"));
        assertEquals("50", intent.getStringExtra("gold"));
        assertEquals(GoldEvent.POSITION_LOTTERY, intent.getIntExtra("position", 0));
        // 96 were left. The gift spin and the draw made after it leave 94, and only the first of
        // the two started a video.
        assertEquals("94", ((TextView) activity.findViewById(R.id.residue_times)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeTabHidesBackAndDrawsNoMoreWhenHidden() throws Exception {
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // true gives the home-tab form, which has no back button.
        CircleLotteryFragment tab = (CircleLotteryFragment) CircleLotteryFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(View.GONE, host.findViewById(R.id.back).getVisibility());
        spin(host);
        DialogFragment dialog = dialog(tab.getChildFragmentManager());
        // Once the tab is hidden, closing the dialog starts no further draw, so the count stays at
        // 99.
        tab.setUserVisibleHint(false);
        dialog.getView().findViewById(R.id.dialog_close).performClick();
        MainLooper.until(() -> tab.getChildFragmentManager().findFragmentByTag("CircleLotteryDialog") == null);
        MainLooper.until(() -> "99".contentEquals(((TextView) host.findViewById(R.id.residue_times)).getText()));
        settle();
        assertEquals("99", ((TextView) host.findViewById(R.id.residue_times)).getText().toString());
    }
}
