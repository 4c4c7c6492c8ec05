package com.garrilix.yundong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's account pages: gold records, withdrawal and its records, binding a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountPagesTest {
    private BackendServer server;
    private String uid;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        uid = server.createUser("走路达人");
        // The number is built from the uid, so each test's user has a number of its own.
        phone = "138000" + uid;
        // The stored sid is what the pages send as the logged-in user.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() throws Exception {
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset, so the next call waits for a new toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    private WithDrawActivity withdraw() throws Exception {
        WithDrawActivity page = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // The page has its balance once the coin line starts with "≈". Tapping earlier would act
        // before the balance is known.
        MainLooper.until(() -> page.findViewById(R.id.my_coin) != null && text(page, R.id.my_coin).startsWith("≈"));
        return page;
    }

    /** The message of the dialog the withdrawal opened. */
    private static String dialog() throws Exception {
        // Also waits for the message view, as the dialog can show before its content is in place.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    private void bindPhone() throws Exception {
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.dialog_fgphone_edt)).setText(phone);
        page.findViewById(R.id.dialog_getyzm_btn).performClick();
        assertEquals("发送验证码成功", toast());
        ((EditText) page.findViewById(R.id.dialog_yzm_edt)).setText(server.me().smsCode(phone));
        page.findViewById(R.id.dialog_findpw_btn).performClick();
        // The page finishes itself once the binding succeeds.
        MainLooper.until(page::isFinishing);
    }

    /** The gold records page of a user with that many news rewards, once its first page of 20 shows. */
    private ListView goldRecordsFirstPage(int records) throws Exception {
        for (int i = 0; i < records; i++) {
            // Each credit of 0 gold adds one "news" record to the user's gold records.
            server.credit(uid, "news", 0);
        }
        ProfitListActivity page = Robolectric.buildActivity(ProfitListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.tx_result_lv);
        // 21 rows: the first page of 20 plus the footer row.
        MainLooper.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        return list;
    }

    @Test
    public void goldRecordsLoadPageByPageUntilAShortOne() throws Exception {
        // 45 records arrive in pages of 20, 20 and 5. The short page of 5 ends the loading.
        ListView list = goldRecordsFirstPage(45);
        assertEquals("看资讯", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.coin_type)).getText().toString());
        // the user scrolls on to the end of the list: a page of 20 comes, then 5, then no more
        MainLooper.until(() -> {
            list.scrollListBy(list.getHeight());
            // 46 rows are 45 records plus the footer. A last visible position of 45 means the
            // footer is on screen.
            return list.getAdapter().getCount() == 46 && list.getLastVisiblePosition() == 45;
        });
        assertEquals("没有更多了", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void anEmptyLastPageOfGoldRecordsKeepsTheRows() throws Exception {
        // With exactly 20 records the first page is full, so scrolling asks for a second page,
        // which comes back empty.
        ListView list = goldRecordsFirstPage(20);
        MainLooper.until(() -> {
            list.scrollListBy(list.getHeight());
            return "没有更多了".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        });
        // Still 20 rows and the footer: the empty page neither clears the rows nor adds any.
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void bindingAPhoneNeedsAGoodNumberAndItsCode() throws Exception {
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.dialog_fgphone_edt)).setText("12345");
        page.findViewById(R.id.dialog_getyzm_btn).performClick();
        assertEquals("请输入正确的手机号码", toast());

        ((EditText) page.findViewById(R.id.dialog_fgphone_edt)).setText(phone);
        page.findViewById(R.id.dialog_getyzm_btn).performClick();
        assertEquals("发送验证码成功", toast());
        String code = server.me().smsCode(phone);
        ((EditText) page.findViewById(R.id.dialog_yzm_edt)).setText(code.equals("123456") ? "654321" : "123456");
        page.findViewById(R.id.dialog_findpw_btn).performClick();
        assertEquals("验证码错误", toast());

        ((EditText) page.findViewById(R.id.dialog_yzm_edt)).setText(code);
        page.findViewById(R.id.dialog_findpw_btn).performClick();
        assertEquals("绑定成功", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withdrawalIsRefusedWhereTheRulesSay() throws Exception {
        server.giveGold(uid, 50000);
        WithDrawActivity page = withdraw();
        page.findViewById(R.id.tx_btn).performClick();
        assertEquals("提交失败，余额不足", dialog());

        server.giveGold(uid, 1000000);
        // A new page, so it reads the new balance.
        page = withdraw();
        page.findViewById(R.id.tx_btn).performClick();
        assertEquals("手机号码未绑定", dialog());
        // The dialog's button leads to the phone binding page.
        ShadowDialog.getLatestDialog().findViewById(R.id.three_bei_btn).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The second amount is refused by a toast, not by the dialog.
        page.findViewById(R.id.rb2).performClick();
        page.findViewById(R.id.tx_btn).performClick();
        assertEquals("需要连续登录60天才能提现10元", toast());

        // Limits the account on the backend. A freshly opened page then sees the limit.
        server.accounts().get(uid).limit();
        page = withdraw();
        page.findViewById(R.id.tx_btn).performClick();
        assertEquals("你账号异常，已被限制提现", toast());
    }

    @Test
    public void aWithdrawalGoesThroughAndShowsInTheRecords() throws Exception {
        server.giveGold(uid, 150000);
        bindPhone();
        WithDrawActivity page = withdraw();
        page.findViewById(R.id.tx_btn).performClick();
        assertEquals("提交成功", dialog());
        // 150000 given, 50000 left, so the default amount took 100000 gold.
        assertEquals(50000, server.accounts().get(uid).gold());

        page = withdraw();
        page.findViewById(R.id.tx_btn).performClick();
        // A second withdrawal of the default amount is refused.
        assertEquals("只有新用户才能提现1元", toast());

        page.findViewById(R.id.withjl_tv).performClick();
        Intent records = shadowOf(page).getNextStartedActivity();
        WithDrawDataActivity list = Robolectric.buildActivity(WithDrawDataActivity.class, records).setup().get();
        ListView rows = list.findViewById(R.id.tx_result_lv);
        // One row: the withdrawal made above.
        MainLooper.until(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("提现金额：1元", ((TextView) rows.getChildAt(0).findViewById(R.id.ad_name)).getText().toString());
    }
}
