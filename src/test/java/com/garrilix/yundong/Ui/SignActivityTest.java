package com.garrilix.yundong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.ReportGoldBean;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.game.center.model.DoubleGoldModel;
import com.garrilix.yundong.listener.ReportListener;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private SignActivity activity;

    /** Each test starts on a day of its own, the day after the last test's. */
    @Before
    public void setUp() throws Exception {
        BackendServer.start().signs().passDays(1);
        activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The button stays empty until the sign state has come back, so the tests wait for text.
        MainLooper.until(() -> text(R.id.sign_btn).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signsOnceADayAndDoublesItsGoldByVideo() throws Exception {
        assertEquals("立即签到", text(R.id.sign_btn));
        // The current streak is read from the digits of the days text, e.g. "已连续签到3天" gives 3.
        int run = Integer.parseInt(text(R.id.sign_days).replaceAll("\\D", ""));
        // Gold is 10 per streak day, counting today, capped at 7 days. A streak of 3 gives +40; a
        // streak of 6 or more gives +70.
        String gold = "+" + 10 * Math.min(run + 1, 7);
        assertEquals(gold, text(R.id.sign_gold));

        activity.findViewById(R.id.sign_btn).performClick();
        MainLooper.until(() -> "今日已签到".equals(text(R.id.sign_btn)));
        assertEquals("已连续签到" + (run + 1) + "天", text(R.id.sign_days));
        assertEquals(gold, text(R.id.sign_gold));
        assertFalse(activity.findViewById(R.id.sign_btn).isEnabled());

        // The video doubles the amount shown, e.g. +40 becomes +80, and the double button is
        // hidden afterwards.
        activity.findViewById(R.id.double_btn).performClick();
        MainLooper.until(() -> activity.findViewById(R.id.double_btn).getVisibility() == View.GONE);
        assertEquals("+" + 2 * 10 * Math.min(run + 1, 7), text(R.id.sign_gold));
    }

    @Test
    public void aSecondSignTheSameDayIsRefused() throws Exception {
        // A second screen signs first. This activity still shows the unsigned state, so its click
        // reaches the backend, which refuses it with a toast.
        SignActivity other = Robolectric.buildActivity(SignActivity.class).setup().get();
        MainLooper.until(() -> "立即签到".equals(((TextView) other.findViewById(R.id.sign_btn)).getText().toString()));
        other.findViewById(R.id.sign_btn).performClick();
        MainLooper.until(() -> !other.findViewById(R.id.sign_btn).isEnabled());
        activity.findViewById(R.id.sign_btn).performClick();
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownRecordIsNotDoubled() throws Exception {
        final List<String> heard = new ArrayList<>();
        new DoubleGoldModel(new ReportListener() {
            public void onReportSuccess(ReportGoldBean reportGoldBean, String msg) {
                heard.add("doubled");
            }

            public void onReportFail(String msg) {
                heard.add(msg);
            }
        }).report("sign-1999-01-01");
        MainLooper.until(() -> !heard.isEmpty());
        assertEquals("签到记录不存在", heard.get(0));
    }

    @Test
    public void rulesOpenAndClose() throws Exception {
        activity.findViewById(R.id.rules_btn).performClick();
        // The rules are a DialogFragment under the tag "SignRulesDialog". Closing it removes the
        // fragment from the manager.
        MainLooper.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SignRulesDialog") != null);
        DialogFragment rules = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignRulesDialog");
        rules.getView().findViewById(R.id.close_btn).performClick();
        MainLooper.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SignRulesDialog") == null);
    }

    @Test
    public void feedAdShows() throws Exception {
        FrameLayout ad = activity.findViewById(R.id.ad_lay);
        // The feed ad becomes the single child of ad_lay once it has loaded.
        MainLooper.until(() -> ad.getChildCount() == 1);
        assertTrue(ad.getChildAt(0).isShown());
    }
}
