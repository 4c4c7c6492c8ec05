package com.garrilix.yundong.Ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.ReportGoldBean;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.dialog.fragment.SignRulesDialogFragment;
import com.garrilix.yundong.game.center.presenter.SignInAdPresenter;
import com.garrilix.yundong.listener.ReportListener;
import com.garrilix.yundong.network.QdRequest;

/**
 * Daily sign-in: shows today's state (/browser/getSign), signs (/browser/sign), doubles the
 * sign's gold through SignInAdPresenter's reward video, opens the rules and shows a feed ad.
 */
public class SignActivity extends BaseActivity implements View.OnClickListener, ReportListener {

    private QdRequest mQdRequest = new QdRequest();
    private SignInAdPresenter mAdPresenter;
    private TextView mSignDays;
    private TextView mSignGold;
    private TextView mSignBtn;
    private View mDoubleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        mSignDays = findViewById(R.id.sign_days);
        mSignGold = findViewById(R.id.sign_gold);
        mSignBtn = findViewById(R.id.sign_btn);
        mDoubleBtn = findViewById(R.id.double_btn);
        mSignBtn.setOnClickListener(this);
        mDoubleBtn.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rules_btn).setOnClickListener(this);
        mAdPresenter = new SignInAdPresenter(this, (FrameLayout) findViewById(R.id.ad_lay));
        mAdPresenter.setListener(this);
        mAdPresenter.loadBannerAd();
        // The same callback draws both the first state and the reply to a sign, since both come
        // back as a ReportGoldBean.
        mQdRequest.fetchSignTime(new SignCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign_btn:
                // The sign reply is drawn through showSign like the state, so the button and gold
                // update from the reply itself.
                mQdRequest.reportBrowserSign(new SignCallback());
                break;
            case R.id.double_btn:
                mAdPresenter.showRewardVideo();
                break;
            case R.id.rules_btn:
                SignRulesDialogFragment.getInstance().show(getSupportFragmentManager(), "SignRulesDialog");
                break;
            default:
                break;
        }
    }

    private void showSign(ReportGoldBean bean) {
        mSignDays.setText("已连续签到" + bean.getSignDays() + "天");
        mSignGold.setText("+" + bean.getGold());
        mSignBtn.setText(bean.isSign() ? "今日已签到" : "立即签到");
        // Once today is signed the button is disabled, so this screen can't send a second sign.
        mSignBtn.setEnabled(!bean.isSign());
        // The presenter takes the gold and the record id before the double button shows, so the
        // reward video has them ready.
        mAdPresenter.setCoinCount(bean.getGold());
        mAdPresenter.setDoubleRecordId(bean.getDoubleRecordId());
        // An empty record id means there is nothing to double, and the button stays hidden.
        mDoubleBtn.setVisibility(TextUtils.isEmpty(bean.getDoubleRecordId()) ? View.GONE : View.VISIBLE);
    }

    /** The doubled gold replaces today's gold, and the record can be doubled no more. */
    @Override
    public void onReportSuccess(ReportGoldBean reportGoldBean, String msg) {
        mSignGold.setText("+" + reportGoldBean.getGold());
        mDoubleBtn.setVisibility(View.GONE);
    }

    @Override
    public void onReportFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQdRequest.onDestroy();
        mAdPresenter.onDestroy();
    }

    /** The state and the sign replies both show the sign; a refusal shows its message. */
    private class SignCallback implements QdRequest.IRequestCallback<ReportGoldBean> {
        @Override
        public void onSuccess(ReportGoldBean data, int status, String message) {
            // A success without data leaves the screen as it was.
            if (data != null) {
                showSign(data);
            }
        }

        @Override
        public void onFailed(boolean isServerError, int status, String message) {
            // A refusal shows only its message; the screen keeps what it last drew.
            ToastUtils.showShort(message);
        }
    }
}
