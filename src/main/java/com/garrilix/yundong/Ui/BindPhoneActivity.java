/*
 * Lets the user attach a phone number in two server calls: one button asks the server to send a
 * verification code, and a second posts the number with the typed code to bind it. Both requests
 * send sid as the uid field and run through OkHttp's async queue, switching back to the UI thread
 * before any toast or view change. A successful code request starts the shared 60-second
 * TimeCount, which locks the code button and shows the seconds left. A successful bind sends a
 * broadcast with action com.updata.personal and closes the screen, and onDestroy cancels the timer
 * so it stops updating the button.
 */
package com.garrilix.yundong.Ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.TToast;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    private Context mContext;
    private Button getYzmBtn;
    private EditText FgPhoneEdt, yzmEdt;
    /**
     * Read once in onCreate via ToolUtil.getSharpValue under the key sid; both bindPhone and
     * sendYzm send it as the uid form field.
     */
    private String sid;
    /**
     * Created once in onCreate and reused: sendYzm's success path starts it and onDestroy cancels
     * it.
     */
    private TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fpw_layout);
        initImmersionBar();
        mContext = this;
        sid = ToolUtil.getSharpValue("sid", mContext);
        time = new TimeCount(60000, 1000);  //60秒倒计时，每秒触发一次
        init();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before the superclass teardown so pending ticks stop changing getYzmBtn after
        // the activity is gone.
        time.cancel();
        super.onDestroy();
    }
    /**
     * White status and navigation bars need dark icons and dark status text to stay readable;
     * fitsSystemWindows keeps the layout below the status bar.
     */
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The listeners are attached before FgPhoneEdt and yzmEdt are looked up; this works because
     * the listeners only read those fields when clicked, after init has returned.
     */
    private void init() {
        ImageView back = findViewById(R.id.telephone_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BindPhoneActivity.this.finish();
            }
        });
        getYzmBtn = findViewById(R.id.dialog_getyzm_btn);
        getYzmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String yzm_phone = FgPhoneEdt.getText().toString();
                String yzm = yzmEdt.getText().toString();
                // Checks run in order: empty number, then format by ToolUtil.isMobileNO, and only
                // a number that passes both triggers sendYzm; the code field plays no part in
                // asking for a code.
                if (TextUtils.isEmpty(yzm_phone)) {
                    ToolUtil.showToast(mContext, "手机号码不能为空", false);
                } else if (!ToolUtil.isMobileNO(yzm_phone)) {
                    ToolUtil.showToast(mContext, "请输入正确的手机号码", false);
                } else {
                    sendYzm(yzm_phone);
                }


            }

        });
        FgPhoneEdt = findViewById(R.id.dialog_fgphone_edt);
        yzmEdt = findViewById(R.id.dialog_yzm_edt);


        Button bindBtn = findViewById(R.id.dialog_findpw_btn);
        bindBtn.setTextColor(Color.WHITE);
        bindBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String yzm_phone = FgPhoneEdt.getText().toString();
                String yzm = yzmEdt.getText().toString();
                // Binding needs three checks to pass in order: non-empty number, valid format,
                // non-empty code; the first one that fails shows its toast and nothing is sent.
                if (TextUtils.isEmpty(yzm_phone)) {
                    ToolUtil.showToast(mContext, "手机号码不能为空", false);
                } else if (!ToolUtil.isMobileNO(yzm_phone)) {
                    ToolUtil.showToast(mContext, "请输入正确的手机号码", false);
                } else if (TextUtils.isEmpty(yzm)) {
                    ToolUtil.showToast(mContext, "验证码不能为空", false);
                } else {
                    bindPhone(yzm_phone, yzm);
                }


            }

        });


    }



    /**
     * Posts phone, uid and yzm as a form to Users/bindPhone on the host from HostConfig; the call
     * is queued, so this returns at once and the outcome is handled in the callback.
     */
    public void bindPhone(String phone, String code) {
        //步骤1：创建一个OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //构造表单参数
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("uid", sid)
                .add("yzm", code)
                .build();
        //步骤2：通过OkHttpClient的构造器设置访问目标的URL地址
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Users/bindPhone")
                .post(formBody)
                .build();
        //步骤3：创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //步骤4：请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);

                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread before switching threads;
                // body().string() consumes the body and can only be read once.
                final String responseStr = new String(response.body().string().getBytes("UTF-8"),"UTF-8");
                //UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        Log.d("TAG", "---------- responseStr =" + responseStr);
                        final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        final JSONObject object;
                        try {
                            // Status 200 means success; any other status shows the result field as
                            // the message.
                            if (responseInfo.getStatus() == 200) {
                                // The result must parse as a JSON object; if it does not, the
                                // exception is caught and logged, and no success toast, broadcast
                                // or finish happens, because they come after this line.
                                object = new JSONObject(responseInfo.getResult());
                                TToast.show(mContext, "绑定成功");
                                Intent intent = new Intent();
                                // Announces the bind to any receiver registered for this action
                                // string before the screen closes.
                                intent.setAction("com.updata.personal");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                TToast.show(mContext, responseInfo.getResult() + "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG", "----sign e.getMessage() = =" + e.getMessage());
                        }

                    }
                });


            }
        });

    }

    /**
     * Asks the server to send a code by posting phone and uid to Users/sendCode; the countdown
     * starts only on status 200, so a failed request leaves the button clickable for another try.
     */
    public void sendYzm(String phone) {
        //步骤1：创建一个OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //构造表单参数
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("uid", sid)
                .build();
        //步骤2：通过OkHttpClient的构造器设置访问目标的URL地址
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Users/sendCode")
                .post(formBody)
                .build();
        //步骤3：创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //步骤4：请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call,final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"),"UTF-8");
                //UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "---------- responseStr =" + responseStr);
                        final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        DataParseComm.parseUserInfo(responseInfo.getMessage());
                        if (responseInfo.getStatus() == 200) {
                            time.start();//开始计时
                            ToolUtil.showToast(mContext, "发送验证码成功", false);

                        } else {
                            ToolUtil.showToast(mContext, responseInfo.getResult() + "", false);
                        }
                    }
                });
            }
        });

    }

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        /**
         * Countdown that locks the code button for the whole wait and restores it at the end; as
         * an inner class it works directly on the activity's getYzmBtn.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }//参数依次为总时长,和计时的时间间隔
        @Override
        public void onFinish() {//计时完毕时触发
            // Runs once after the full 60 seconds: a retry label, clickable again, and the light
            // background back.
            getYzmBtn.setText("重新获取");
            getYzmBtn.setClickable(true);
            getYzmBtn.setBackgroundResource(R.drawable.wd_btnlight);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getYzmBtn.setClickable(false);//防止重复点击
            // Shows whole seconds left, rounded down: at 59400 ms remaining, 59400 / 1000 gives 59
            // and the label reads 59秒.
            getYzmBtn.setText(millisUntilFinished / 1000 + "秒");
            getYzmBtn.setTextColor(getResources().getColor(R.color.white));
            getYzmBtn.setBackgroundResource(R.drawable.bd_btn_djs);
        }
    }

}
