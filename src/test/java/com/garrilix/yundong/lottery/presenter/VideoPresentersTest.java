package com.garrilix.yundong.lottery.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.dialog.model.AddGoldModel;
import com.garrilix.yundong.listener.GoldListener;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPresentersTest {
    private static final String CODE_ID = "935421460";
    private BackendServer server;
    private String uid;
    private Activity activity;
    /**
     * Callbacks and bus events land here in arrival order; tests compare whole lists, so order is
     * checked too.
     */
    private final List<String> heard = new ArrayList<>();

    private final GoldListener goldListener = new GoldListener() {
        public void onFetchGoldSuccess(int coin, String msg) {
            heard.add(coin + "/" + msg);
        }

        public void onFetchGoldFail(String msg) {
            heard.add(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        uid = server.createUser("走路达人");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesHelper.getInstance(activity).saveString("sid", uid);
        // Registered so onGoldEvent hears the GoldEvents that presenters post on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test; unregistering keeps this instance from recording
        // events of later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGoldEvent(GoldEvent event) {
        heard.add(event.getType() + "@" + event.getPosition() + ":" + event.getTaskId());
    }

    @Test
    public void commonRewardVideoPostsItsGoldEvent() throws Exception {
        RewardVideoPresenter presenter = new RewardVideoPresenter(activity, 30, "", true);
        presenter.setParam(GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP, "7");
        presenter.showRewardVideo(CODE_ID);
        shadowOf(Looper.getMainLooper()).idle();
        // The header position given is expected back as POSITION_HOME, with type index_video and
        // task id 7.
        assertEquals(Arrays.asList("index_video@" + GoldEvent.POSITION_HOME + ":7"), heard);
    }

    @Test
    public void doubleRewardVideoClaimsTheDoubledGoldOnce() throws Exception {
        // A doubled claim needs an earlier grant's did, so a plain video grant is made first and
        // read from the ledger.
        new AddGoldModel(goldListener).loadData(uid, "video", "", "");
        MainLooper.until(() -> heard.size() == 1);
        String did = server.accounts().get(uid).ledger().get(0).did;

        RewardVideoPresenter presenter = new RewardVideoPresenter(activity, 30, did, false);
        presenter.setGoldDoubleListener(goldListener);
        presenter.showRewardVideo(CODE_ID);
        MainLooper.until(() -> heard.size() == 2);
        // The doubled part comes back as coin 30 with message double; the account then holds 60.
        assertEquals("30/double", heard.get(1));
        assertEquals(60, server.accounts().get(uid).gold());

        // Claiming again with the same did must pay nothing: only a toast, and gold stays 60.
        presenter.showRewardVideo(CODE_ID);
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("金币已翻倍领取", ShadowToast.getTextOfLatestToast());
        assertEquals(60, server.accounts().get(uid).gold());
    }

    @Test
    public void simpleAndFullScreenPresentersPlayToTheListenerGiven() {
        new SimpleRewardVideoPresenter(activity, 10).showRewardVideo(CODE_ID, new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() {
                heard.add("show");
            }

            public void onAdVideoBarClick() {
            }

            public void onAdClose() {
                heard.add("close");
            }

            public void onVideoComplete() {
                heard.add("complete");
            }

            public void onVideoError() {
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                heard.add("verify");
            }

            public void onSkippedVideo() {
            }
        });
        new FullScreenVideoPresenter().showFullScreenVideo(activity, "935421285", 1, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            public void onAdShow() {
                heard.add("full show");
            }

            public void onAdVideoBarClick() {
            }

            public void onAdClose() {
                heard.add("full close");
            }

            public void onVideoComplete() {
                heard.add("full complete");
            }

            public void onSkippedVideo() {
            }
        });
        // Nothing is heard until the looper runs; then every reward ad callback must precede the
        // full-screen ones, with verify between complete and close.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show", "complete", "verify", "close", "full show", "full complete", "full close"), heard);
    }
}
