/*
 * Shows a withdrawal screen. It first loads the user record from Users/info, and only after that
 * succeeds does it fill the tip text and wire the amount buttons. Picking an amount stores a
 * number in value and rewrites the tip. The submit button runs a chain of checks on the user
 * record and either shows a result dialog or posts the amount to Users/withdraw. A successful
 * withdrawal broadcasts com.updata.personal, which the activity's own receiver turns into a fresh
 * user fetch. A banner ad is created in onCreate and destroyed with the activity.
 */
package com.garrilix.yundong.Ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Bean.UserInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.DisplayUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.CustomDialog;
import com.garrilix.yundong.View.CustomProgressdialog;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state is shared between the network callbacks and the click handler: userInfo is written
 * by getUserInfo on the UI thread and read by setTip and onClick, while value holds the amount
 * picked by the last button press.
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener, UnifiedBannerADListener {
    private Button Value_0_3;
    private Button Value_1;
    private Button Value_5;
    private Button Value_10;
    private Button Value_20;
    private Button Value_30;
    private Button Value_50;
    private Button Value_100;
    private Button Value_200;

    private TextView my_coin;
    private TextView oneTip;
    private Button TXBtn;
    private TextView txjlBtn;
    private TextView Tip;
    /**
     * Amount sent on submit. It starts at 1, the same amount the rb1 button selects, so submitting
     * without pressing any amount button uses 1.
     */
    private double value = 1;
    /**
     * Read from preferences under the key sid in onCreate and sent as the uid form field in both
     * requests.
     */
    private String sid;
    public Context mContext;
    SharedPreferencesHelper helper;
    private UserInfo userInfo;
    /**
     * Progress dialog shown while a withdrawal request is in flight; it stays null until
     * initDialog first runs.
     */
    private CustomProgressdialog dialog;
    /**
     * Kept so onDestroy can unregister the same instance that registerReceiver added.
     */
    private Receiver receiver;

    private ViewGroup mBannerContainer;
    private String TAG = "WithDrawActivity";
    /**
     * The current banner; getBanner replaces it, and onDestroy destroys whichever one is left.
     */
    private UnifiedBannerView mUnifiedBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_layout);
        initImmersionBar();
        // Registered before the first fetch so that a later com.updata.personal broadcast, such as
        // the one sent after a successful withdrawal, reloads the user data.
        registerReceiver();
        mContext = this;
        helper = SharedPreferencesHelper.getInstance(mContext);

        sid = ToolUtil.getSharpValue("sid", mContext);
        // The request is asynchronous and initControl runs only from its success callback, so
        // until the reply arrives the buttons have no listeners and clicks do nothing.
        getUserInfo(sid);


        mBannerContainer = this.findViewById(R.id.bannerContainer);
        // getBanner must come after mBannerContainer is found, because it adds the new view to
        // that container.
        this.getBanner().loadAD();
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor("#ffffff")
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.updata.personal");
        // Paired with unregisterReceiver in onDestroy, which removes this registration when the
        // activity goes away.
        registerReceiver(receiver, filter);
    }

    //处理广播的函数
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Re-fetches with the sid read at creation, which on success re-runs setTip and
                // initControl.
                if (intent.getAction().equals("com.updata.personal")) {
                    getUserInfo(sid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts uid to Users/info. On status 200 it parses the result into userInfo, saves the
     * nickname under myname, writes the 1-yuan tip and then calls initControl. A network failure
     * only shows a toast and leaves the screen as it is. Any other status shows the server's
     * result text and closes the activity.
     */
    public void getUserInfo(String sid) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("uid", sid)
                .build();
        final Request request = new Request.Builder()
                .url(HostConfig.getBbzHost()+"Users/info")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the UI thread, so the toast is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body once; the UTF-8 encode and decode round trip
                // leaves the text unchanged.
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "---------- responseStr =" + responseStr);
                        // Parsing here happens on the UI thread, whereas submitBankMessage parses
                        // before posting to the UI thread.
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);

                        if (responseInfo.getStatus() == 200) {
                            userInfo= DataParseComm.parseUserInfo(responseInfo.getResult());

                            helper.saveString("myname",userInfo.getNickName());
                            // setTip must run before initControl. setTip is what assigns oneTip,
                            // and initControl calls oneTip.setText, which would throw on a null
                            // field if the order were swapped.
                            setTip(5, userInfo.getContinuedUse(), 1); // 新朋友1元登录5天
                            initControl(); // 页面内容
                        } else {
                            // Any non-200 status closes the screen before any control has been
                            // wired.
                            ToolUtil.showToast(mContext, responseInfo.getResult() + "", false);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the views and click listeners. It runs after each successful user fetch, so a repeated
     * fetch rebinds the same views and resets the tip text.
     */
    public void initControl() {
        findViewById(R.id.telephone_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_coin = findViewById(R.id.my_coin);
        if (userInfo != null) {
            // The balance text is left unset when userInfo is null.
            my_coin.setText("≈" + userInfo.getMoney() + "元");
        }
        Value_0_3 = findViewById(R.id.rb1);
        Value_0_3.setOnClickListener(this);
        Value_1 = findViewById(R.id.rb2);
        Value_1.setOnClickListener(this);
        Value_5 = findViewById(R.id.rb3);
        Value_5.setOnClickListener(this);
        Value_10 = findViewById(R.id.rb4);
        Value_10.setOnClickListener(this);
        Value_20 = findViewById(R.id.rb5);
        Value_20.setOnClickListener(this);
        Value_30 = findViewById(R.id.rb6);
        Value_30.setOnClickListener(this);
        Value_50 = findViewById(R.id.rb7);
        // The buttons rb7 to rb9 are hidden and are not given a click listener.
        Value_50.setVisibility(View.GONE);
        Value_100 = findViewById(R.id.rb8);
        Value_100.setVisibility(View.GONE);
        Value_200 = findViewById(R.id.rb9);
        Value_200.setVisibility(View.GONE);

        TXBtn = findViewById(R.id.tx_btn);
        TXBtn.setOnClickListener(this);
        txjlBtn = findViewById(R.id.withjl_tv);
        txjlBtn.setOnClickListener(this);
        String[] race = {""};
        Tip = findViewById(R.id.gongzh);
        Tip.setText(ToolUtil.matcherSearchTitle(getResources().getColor(R.color.red), 1.2f,
                "1、提现申请将在3-5个工作日左右审批到账(如遇到高峰期，可能会延迟到账，请耐心等待);\n" +
                "2、请及时关注我的提现-提现记录，查看兑换状态.", race));
        // Overwrites what setTip just wrote, so after each fetch the tip shows the new-user note,
        // which matches the default value of 1.
        oneTip.setText("仅限新用户使用");


    }

    /**
     * Writes the requirement text for an amount of money that needs day consecutive login days,
     * given ContinuedUse days already logged. The balance test is money * 100000 against gold: for
     * money 1, a gold of 99999 shows the insufficient-balance text, while 100000 shows the login
     * text. getGold must be integer text, or parseInt throws.
     */
    public void setTip(int day, int ContinuedUse, int money) {
        // Assigns oneTip on every call; initControl and the rb1 and rb6 cases of onClick rely on
        // this having run at least once.
        oneTip = findViewById(R.id.one_tip);
        if (money * 100000 > Integer.parseInt(userInfo.getGold())) {
            oneTip.setText("余额不足");
        } else {
            // Remaining days, clamped at zero. Day 60 with ContinuedUse 45 gives 15, while
            // ContinuedUse 70 gives -10, which is clamped to 0.
            int temp = day - ContinuedUse;
            if (temp < 0) {
                temp = 0;
            }
            String tt = "连续登录" + day + "天即可获得一次" + money + "元提现机会，提现后可重新获得提现机会(还需要连续登录" + temp + "天)。";
            // With no days left, only the day count is passed to matcherSearchTitle with the red
            // color. Otherwise both the day count and the remaining days are passed, e.g. 60 and
            // 15.
            if (temp == 0) {
                String[] race = {day + ""};
                oneTip.setText(ToolUtil.matcherSearchTitle(getResources().getColor(R.color.red), 1.2f, tt, race));
            } else {
                String[] race = {day + "", temp + ""};
                oneTip.setText(ToolUtil.matcherSearchTitle(getResources().getColor(R.color.red), 1.2f, tt, race));
            }
        }
    }

    /**
     * Posts uid and the amount text to Users/withdraw. The caller has already shown the progress
     * dialog, and each outcome, whether failure or any status, ends with shutDialog. On status 200
     * the success dialog is shown and com.updata.personal is broadcast, so this activity's own
     * receiver refreshes the balance and tip behind the dialog.
     */
    private void submitBankMessage(String count) {
        OkHttpClient mOkHttpClient = new OkHttpClient();//创建okHttpClient对象
        FormBody formBody = new FormBody.Builder()
                .add("uid", sid)
                .add("money", count)
                .build();
        final Request request = new Request.Builder()
                .url(HostConfig.getBbzHost()+"Users/withdraw")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);
                        shutDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                Log.e("TAG", "SubmitBankMessage responseStrv :" + responseStr);
                // Parsed on the OkHttp callback thread; only the parsed result is handed to the UI
                // thread, where the dialogs and toasts are shown.
                final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseInfo.getStatus() == 200) {
                            withDrawDialog(3);
                            shutDialog();
                            Intent intent = new Intent();
                            intent.setAction("com.updata.personal");
                            sendBroadcast(intent);
                        } else {
                            ToolUtil.showToast(mContext, responseInfo.getResult() + "", false);
                            shutDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each amount case paints the pressed button with tele_value_bg and every other button with
     * tx_xk, then sets value and the tip. These listeners exist only after initControl, so
     * userInfo has been parsed before any of these cases reads it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                Value_0_3.setBackgroundResource(R.drawable.tele_value_bg);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                // No setTip call here; the only rule for 1 is the isTx check made on submit.
                value = 1;
                oneTip.setText("仅限新用户使用");
                break;
            case R.id.rb2:
                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tele_value_bg);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                value = 10;
                // Sets the 10 rule: 60 login days and 10 × 100000 = 1000000 gold.
                setTip(60, userInfo.getContinuedUse(), 10);
                break;
            case R.id.rb3:
                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tele_value_bg);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                // setTip does not read value, so calling it before the assignment gives the same
                // result.
                setTip(90, userInfo.getContinuedUse(), 30);
                value = 30;
                break;
            case R.id.rb4:
                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tele_value_bg);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                setTip(60, userInfo.getContinuedUse(), 10);
                value = 10;

                break;
            case R.id.rb5:
                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tele_value_bg);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                setTip(40, userInfo.getContinuedUse(), 20);
                value = 20;
                break;
            case R.id.rb6:

                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tele_value_bg);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                value = 30;
                // No login-day rule for this amount; on submit only the status, balance and phone
                // checks apply.
                oneTip.setText("无限制");
                break;

            case R.id.rb7:
                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tele_value_bg);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                value = 50;
                oneTip.setText("无限制");
                break;
            case R.id.rb8:

                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tele_value_bg);
                Value_200.setBackgroundResource(R.drawable.tx_xk);
                value = 100;
                oneTip.setText("无限制");
                break;
            case R.id.rb9:

                Value_0_3.setBackgroundResource(R.drawable.tx_xk);
                Value_1.setBackgroundResource(R.drawable.tx_xk);
                Value_5.setBackgroundResource(R.drawable.tx_xk);
                Value_10.setBackgroundResource(R.drawable.tx_xk);
                Value_20.setBackgroundResource(R.drawable.tx_xk);
                Value_30.setBackgroundResource(R.drawable.tx_xk);
                Value_50.setBackgroundResource(R.drawable.tx_xk);
                Value_100.setBackgroundResource(R.drawable.tx_xk);
                Value_200.setBackgroundResource(R.drawable.tele_value_bg);
                value = 200;
                oneTip.setText("无限制");
                break;
            // Checks run in order, and the first match wins. For value 10 with gold 2000000 and
            // ContinuedUse 30, the balance test passes because 1000000 is not above 2000000, so
            // the next test shows the 60-day toast. Any value that gets past the earlier tests
            // reaches the status check, then the balance test with value * 100000, then the
            // bound-phone check.
            case R.id.tx_btn:
                if (userInfo != null) {
                    if (value == 1 && "1".equals(userInfo.getIsTx())) {
                        ToolUtil.showToast(mContext, "只有新用户才能提现1元", true);
                    } else if (value == 10 && value * 100000 > Integer.parseInt(userInfo.getGold())) {
                        withDrawDialog(1);
                    } else if (value == 10 && userInfo.getContinuedUse() < 60) {
                        ToolUtil.showToast(mContext, "需要连续登录60天才能提现10元", true);
                    } else if (value == 30 && value * 100000 > Integer.parseInt(userInfo.getGold())) {
                        withDrawDialog(1);
                    } else if (value == 30 && userInfo.getContinuedUse() < 90) {
                        ToolUtil.showToast(mContext, "需要连续登录90天才能提现30元", true);
                    } else if (userInfo.getStatus() == 0) {
                        ToolUtil.showToast(mContext, "你账号异常，已被限制提现", false);
                    } else {
                        if (value * 100000 > Integer.parseInt(userInfo.getGold())) {
                            withDrawDialog(1);
                        } else {
                            if (TextUtils.isEmpty(userInfo.getMyPhone())) {
                                withDrawDialog(0);
                            } else {
                                initDialog();
                                // value is a double, so the amount goes out as text such as 10.0
                                // or 30.0 rather than 10.
                                submitBankMessage(value + "");
                            }
                        }
                    }
                }

                break;
            case R.id.withjl_tv:
                // Opens the withdrawal record list without finishing, so this screen stays
                // underneath it.
                startActivity(new Intent(WithDrawActivity.this, WithDrawDataActivity.class));
                break;
        }
    }


    /**
     * Each call builds a new progress dialog and stores it in the field; a touch outside it does
     * not dismiss it.
     */
    public void initDialog() {
        dialog = new CustomProgressdialog(mContext, "加载中...", true, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * dialog is null until initDialog has run once, hence the check.
     */
    public void shutDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate and clears the field.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // The banner exists only once onCreate has reached getBanner.
        if (null != mUnifiedBannerView) {
            mUnifiedBannerView.destroy();
        }
    }

    @Override

    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化对话框内的控件
     */
    public void withDrawDialog(final int type) {
        // type 0 means no bound phone, 1 means insufficient balance, and anything else means
        // success (submitBankMessage passes 3). This local dialog shadows the progress-dialog
        // field, so dismissing it here never touches the progress dialog.
        final CustomDialog dialog = new CustomDialog(mContext, true);
        dialog.setCanceledOnTouchOutside(true);

        View view = View.inflate(mContext, R.layout.dialog_withdraw, null);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        ImageView iv_type = view.findViewById(R.id.iv_type);
        Button three_bei_btn = view.findViewById(R.id.three_bei_btn);

        if (type == 0) {
            three_bei_btn.setText("立即绑定");
            tv_msg.setText("手机号码未绑定");
            iv_type.setBackgroundResource(R.drawable.jiechubangding);
        } else if (type == 1) {
            three_bei_btn.setText("做任务");
            tv_msg.setText("提交失败，余额不足");
            iv_type.setBackgroundResource(R.drawable.shibai);
        } else {
            three_bei_btn.setText("知道了");
            tv_msg.setText("提交成功");
            iv_type.setBackgroundResource(R.drawable.tijiaochenggong);
        }

        three_bei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0 it opens BindPhoneActivity and this screen stays open. For type 1 it
                // broadcasts com.bind.phone, finishes, and posts HOME_MAIN_PAGE on the default
                // EventBus. Any other type just closes the dialog and the screen.
                if (type == 0) {
                    mContext.startActivity(new Intent(mContext, BindPhoneActivity.class));
                    dialog.dismiss();
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.setAction("com.bind.phone");
                    sendBroadcast(intent);
                    dialog.dismiss();
                    finish();
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE));
                } else {
                    dialog.dismiss();
                    finish();
                }

            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Removes and destroys any previous banner before building a new one, so the container holds
     * only one. The caller starts loading on the returned view.
     */
    private UnifiedBannerView getBanner() {
        if (mUnifiedBannerView != null) {
            mBannerContainer.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }

        String posId = AdCodeIdUtils.getTXTiXianBannerCodeId();
        String appId = AdCodeIdUtils.getTXAppId();

        mUnifiedBannerView = new UnifiedBannerView(this, appId, posId, this);
        // Turns on the view's own periodic refresh with the value 15.
        mUnifiedBannerView.setRefresh(15);
        mBannerContainer.addView(mUnifiedBannerView, this.getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    /**
     * Width is the screen width minus the pixel value DisplayUtil returns for 30, and height is
     * that width divided by 6.4 and rounded. On a 1080 px screen where the margin comes back as 90
     * px, the width is 990 and the height is round(154.6875) = 155.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenDp = DisplayUtil.dp2px(this, 30);
        int screenWidth = screenSize.x - screenDp;
        return new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / 6.4F));
    }

    @Override
    public void onNoAD(AdError adError) {
        // With a null error there is no code or message to format, so only a bare line is logged.
        if (adError == null) {
            LogUtil.e(TAG, "onNoAD  ");
            return;
        }
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        LogUtil.e(TAG, "onNoAD msg = " + msg);
    }

    /**
     * This and the remaining callbacks only log under TAG; none of them changes the layout or
     * reloads the banner.
     */
    @Override
    public void onADReceive() {
        LogUtil.e(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        LogUtil.e(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        LogUtil.e(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtil.e(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtil.e(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtil.e(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtil.e(TAG, "onADCloseOverlay");
    }
}
