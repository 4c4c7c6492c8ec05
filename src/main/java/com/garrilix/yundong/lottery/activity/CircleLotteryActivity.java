package com.garrilix.yundong.lottery.activity;

import android.os.Bundle;

import com.garrilix.yundong.Bean.CircleLotteryResultData;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.dialog.fragment.CircleLotteryDialogFragment;
import com.garrilix.yundong.listener.DialogDismissListener;
import com.garrilix.yundong.listener.ShowDialogListener;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;

/**
 * The lucky-wheel page on its own: hosts the CircleLotteryPresenter view and shows its wheel and
 * box results in CircleLotteryDialogFragment.
 */
public class CircleLotteryActivity extends BaseActivity implements ShowDialogListener, DialogDismissListener {

    private CircleLotteryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CircleLotteryPresenter(this, false, this);
        mPresenter.onCreate(savedInstanceState);
        setContentView(mPresenter.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onShowLotteryDialog(CircleLotteryResultData result) {
        showResultDialog(result);
    }

    @Override
    public void onShowLotteryBoxDialog(CircleLotteryResultData result) {
        showResultDialog(result);
    }

    private void showResultDialog(CircleLotteryResultData result) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        CircleLotteryDialogFragment dialog = CircleLotteryDialogFragment.getInstance();
        dialog.setDismissListener(this);
        dialog.show(getSupportFragmentManager(), "CircleLotteryDialog", result, false);
    }

    @Override
    public void onDialogDismiss() {
        mPresenter.onDialogDismiss();
    }
}
