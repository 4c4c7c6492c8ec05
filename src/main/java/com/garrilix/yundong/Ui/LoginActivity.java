package com.garrilix.yundong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.LoginEvent;
import com.garrilix.yundong.Bean.LoginInfo;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.home.activity.HomeActivity;
import com.quaretra.jidong.wxapi.WXEntryActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat login: WeChat hands back a code (LoginEvent), the server turns it into the user
 * (Users/login), whose sid is stored before the home screen opens.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.wx_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin marks this as a login request for WXEntryActivity; the code comes back
                // later as a LoginEvent.
                startActivity(new Intent(LoginActivity.this, WXEntryActivity.class).putExtra("isLogin", true));
            }
        });
        // Registered here and unregistered in onDestroy, so a LoginEvent posted while this screen
        // is in the background is still handled.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers on the UI thread whichever thread posted the event; events with login false do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isLogin()) {
            login(event.getCode());
        }
    }

    private void login(String code) {
        FormBody formBody = new FormBody.Builder()
                .add("code", code)
                .build();
        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost() + "Users/login")
                .post(formBody)
                .build();
        // enqueue calls back on an OkHttp background thread, so every view and toast step goes
        // through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(LoginActivity.this, "网络连接失败，请重试...", false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the background thread; string() consumes the body
                // and can be called only once.
                final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left before the reply arrived; a finishing activity
                        // must not start screens or show toasts.
                        if (isFinishing()) {
                            return;
                        }
                        // On a failed status, result carries the server's message, shown as the
                        // toast.
                        if (responseInfo.getStatus() != 200) {
                            ToolUtil.showToast(LoginActivity.this, responseInfo.getResult(), false);
                            return;
                        }
                        LoginInfo info = DataParseComm.parseSid(responseInfo.getResult());
                        // The sid is saved before HomeActivity starts, so screens opened from it
                        // can read it.
                        SharedPreferencesHelper.getInstance(LoginActivity.this).saveString("sid", info.getSid());
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class)
                                .putExtra("isNew", info.getIs_new())
                                .putExtra("gold", info.getGold()));
                        // Finishing removes login from the back stack, so back from home does not
                        // return here.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep this destroyed
        // activity alive.
        EventBus.getDefault().unregister(this);
    }
}
