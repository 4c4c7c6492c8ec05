package com.garrilix.yundong.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Ui.CpuAdActivity;
import com.garrilix.yundong.Ui.MainPageActivity;
import com.garrilix.yundong.Ui.NativeVerticalVideoActivity;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.game.center.activity.GamesSplashActivity;
import com.garrilix.yundong.h5game.H5GamesActivity;
import com.tencent.tmsecure.ad.ui.TxRewardActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {
    private Activity host;
    private final List<GoldEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesHelper.getInstance(host).saveString("sid", BackendServer.start().createUser("走路达人"));
        // The default EventBus outlives the test. Registering here and unregistering in tearDown
        // keeps one subscription per test, since registering the same object twice throws.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGoldEvent(GoldEvent event) {
        events.add(event);
    }

    /** Opens the dispatch screen that the jump started, and returns it after its task ran. */
    private DispatchActivity dispatch() {
        // jumpToDispatchActivity only records a start. The screen is built here from that intent,
        // and the looper is idled so its task runs.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), intent.getComponent().getClassName());
        DispatchActivity screen = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String opened(Activity screen) {
        // Takes the next start the screen made, or null when it made none.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void deepLinkRewardVideoPlaysAndPostsItsGold() {
        assertTrue(DispatchUtils.isDeepLink("jidong://task/rewardVideo"));
        // The deep link's task name plus a gold of 30. With no position given, the event carries
        // POSITION_HOME.
        DispatchActivity.jumpToDispatchActivity(host, DispatchUtils.getTaskName("jidong://task/rewardVideo"), "30");
        DispatchActivity screen = dispatch();
        assertEquals(1, events.size());
        assertEquals("video", events.get(0).getType());
        assertEquals(GoldEvent.POSITION_HOME, events.get(0).getPosition());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tencentVideoTypesOpenTheTencentVideoScreen() {
        // Each jump records one start, which dispatch() consumes, so every type is checked on its
        // own.
        for (String type : new String[] {"jlvideo", "index_tencentVideo", "lotteryTencentVideo"}) {
            DispatchActivity.jumpToDispatchActivity(host, type, "60", "7", "8", GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_TOP);
            DispatchActivity screen = dispatch();
            assertEquals(TxRewardActivity.class.getName(), opened(screen));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void namedScreensOpenAndUnknownNamesDoNothing() {
        DispatchActivity.jumpToDispatchActivity(host, "news", "");
        assertEquals(CpuAdActivity.class.getName(), opened(dispatch()));
        DispatchActivity.jumpToDispatchActivity(host, "drawVideo", "");
        assertEquals(NativeVerticalVideoActivity.class.getName(), opened(dispatch()));
        DispatchActivity.jumpToDispatchActivity(host, "gameCenter", "");
        assertEquals(GamesSplashActivity.class.getName(), opened(dispatch()));
        DispatchActivity.jumpToDispatchActivity(host, "h5Game", "");
        assertEquals(H5GamesActivity.class.getName(), opened(dispatch()));
        DispatchActivity.jumpToDispatchActivity(host, "mainPage", "");
        assertEquals(MainPageActivity.class.getName(), opened(dispatch()));

        // An unknown task opens nothing and posts no gold event, yet still finishes.
        DispatchActivity.jumpToDispatchActivity(host, "noSuchTask", "10", GoldEvent.POSITION_HOME);
        DispatchActivity unknown = dispatch();
        assertNull(opened(unknown));
        assertTrue(unknown.isFinishing());
        assertTrue(events.isEmpty());
        // Only the jidong scheme counts as a deep link; the same path over http does not.
        assertFalse(DispatchUtils.isDeepLink("http://task.example/rewardVideo"));
        // An empty link has no task name.
        assertNull(DispatchUtils.getTaskName(""));
    }
}
