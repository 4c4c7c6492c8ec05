/*
 * Shows and toggles which server environment the app uses. The choice is stored as a boolean in
 * Hawk under HostConfig.KEY_HOST_CONFIG, where true means the release host. onCreate reads the
 * flag to label the screen. Tapping change_host flips the flag, clears the stored sid and starts
 * WelcomeActivity one second later.
 */
package com.garrilix.yundong.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.WelcomeActivity;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.base.BaseFragmentActivity;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.thread.NExecutor;
import com.garrilix.yundong.thread.NTask;
import com.orhanobut.hawk.Hawk;

public class AppTestControlActivity extends BaseFragmentActivity implements View.OnClickListener {

    private boolean isReleaseHost;//是否处于正式环境
    private TextView mChangeHost;
    private TextView mCurrentHost;

    private Context mContext;

    public AppTestControlActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        initImmersionBar();
        mContext = this;
        findViewById(R.id.back_iv).setOnClickListener(this);
        mChangeHost = findViewById(R.id.change_host);
        mCurrentHost = findViewById(R.id.current_host);
        mChangeHost.setOnClickListener(this);

        // With no stored value the default true applies, so a fresh install is labelled as the
        // release environment.
        isReleaseHost = Hawk.get(HostConfig.KEY_HOST_CONFIG, true);
        if (isReleaseHost) {
            mCurrentHost.setText("正式环境");
        } else {
            mCurrentHost.setText("测试环境");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly and consumes the key instead of passing it on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.change_host:
                // The stored flag is read again here, and the field is used only as the fallback
                // when nothing is stored. The label and toast then show the opposite environment,
                // which is the target of the switch.
                boolean wasReleaseHost = Hawk.get(HostConfig.KEY_HOST_CONFIG, isReleaseHost);
                if (wasReleaseHost) {
                    mCurrentHost.setText("测试环境");
                    ToastUtils.showShort("切换到测试环境，即将重启App");
                } else {
                    mCurrentHost.setText("正式环境");
                    ToastUtils.showShort("切换到正式环境，即将重启App");
                }
                // Overwrites the saved sid entry before the restart, so it is not carried into the
                // other environment.
                SharedPreferencesHelper.getInstance(AppTestControlActivity.this).saveString("sid", "");
                // postUIDelay returns at once and runs the task on the main thread after 1000 ms,
                // so the toast stays on screen during that second before WelcomeActivity is
                // started.
                NExecutor.postUIDelay(new NTask() {
                    @Override
                    public void run() {
                        mContext.startActivity(new Intent(AppTestControlActivity.this, WelcomeActivity.class));
                    }
                }, 1000);
                // This runs before the delayed task fires, so the flipped flag is already stored
                // when WelcomeActivity starts. For example, a stored true becomes false, the test
                // environment.
                Hawk.put(HostConfig.KEY_HOST_CONFIG, !wasReleaseHost);
                break;
            default:
                break;
        }
    }


}
