package com.garrilix.yundong.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilix.yundong.Bean.AppUpdateEvent;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.ProfitListActivity;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.orhanobut.hawk.Hawk;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The me tab as HomeActivity's pager hosts it; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeMeFragmentTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    /**
     * AppUpdateEvents posted after setUp has registered. Events posted while the tab first opens
     * are not counted.
     */
    private final List<Object> events = new ArrayList<>();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        String uid = server.createUser("走路达人");
        // 250000 gold reads as 2.50 yuan, which is 100000 gold to a yuan.
        server.giveGold(uid, 250000);
        server.setSteps(uid, 12345);
        Hawk.deleteAll();
        // The stored location is "city-district". The card shows only the part before the dash.
        Hawk.put("KEY_LOCATION", "深圳市-南山区");
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
        open();
        // Registering after open means events posted during the first load are not recorded.
        EventBus.getDefault().register(this);
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMeFragment.newInstance("我的")).commitNow();
        MainLooper.until(() -> host.findViewById(R.id.user_name) != null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
        // This puts version 2 back on offer, which the first test expects under 新版本. One test
        // withdraws it.
        server.publishVersion(2, false);
    }

    @Subscribe
    public void onAppUpdateEvent(AppUpdateEvent event) {
        events.add(event);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** The feature row of that text. */
    private View feature(String title) {
        RecyclerView list = host.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View lay = list.getChildAt(i).findViewById(R.id.lay);
            // Only feature rows have a lay. Other rows in the list are skipped.
            if (lay != null && title.contentEquals(((TextView) lay.findViewById(R.id.title)).getText())) {
                return lay;
            }
        }
        throw new AssertionError("no feature " + title);
    }

    @Test
    public void meTabShowsTheUsersCardAndItsRows() {
        assertEquals("走路达人", text(R.id.user_name));
        assertEquals("深圳市", text(R.id.city));
        assertEquals("250000", text(R.id.my_coin));
        // 12345 steps read as 1.2万, in ten-thousands with one decimal.
        assertEquals("2.50", text(R.id.money_rmb));
        assertEquals("0元", text(R.id.total_withdrawal));
        assertEquals("1.2万", text(R.id.total_step));
        assertEquals("新版本", ((TextView) feature("检查更新").findViewById(R.id.update_tips)).getText().toString());
        assertEquals("运动赚 版权所有", text(R.id.name));
        assertEquals(1, ((android.view.ViewGroup) host.findViewById(R.id.bannerContainer)).getChildCount());
    }

    @Test
    public void theCardAndFeaturesOpenTheirPages() throws Exception {
        host.findViewById(R.id.check_coin).performClick();
        assertEquals(ProfitListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.check_rmb).performClick();
        assertEquals(WithDrawActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        feature("用户协议").performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("Title"));
        feature("看资讯赚金币").performClick();
        assertEquals("news", shadowOf(host).getNextStartedActivity().getStringExtra("type"));
        feature("检查更新").performClick();
        // With a newer version on offer, the tap posts exactly one AppUpdateEvent.
        assertEquals(1, events.size());

        // no newer version on offer: the row notes none, and a tap says so
        server.publishVersion(1, false);
        // open replaces controller, so the old screen is destroyed first. Reopening is what loads
        // the new version.
        controller.destroy();
        open();
        assertEquals(View.GONE, feature("检查更新").findViewById(R.id.update_tips).getVisibility());
        feature("检查更新").performClick();
        // Still 1: with no newer version, the tap posts no event and shows a toast instead.
        assertEquals(1, events.size());
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
    }
}
