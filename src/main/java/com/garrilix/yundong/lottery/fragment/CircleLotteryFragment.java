package com.garrilix.yundong.lottery.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.yundong.Bean.CircleLotteryResultData;
import com.garrilix.yundong.base.BaseFragment;
import com.garrilix.yundong.dialog.fragment.CircleLotteryDialogFragment;
import com.garrilix.yundong.listener.DialogDismissListener;
import com.garrilix.yundong.listener.ShowDialogListener;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;

/**
 * The lucky-wheel page, as a home tab or in CircleLotteryActivity: hosts the CircleLotteryPresenter
 * view, tells it when the tab is shown or hidden, and shows its results in
 * CircleLotteryDialogFragment.
 */
public class CircleLotteryFragment extends BaseFragment implements ShowDialogListener, DialogDismissListener {

    public static final String BUNDLE_FROM_HOME = "isFromHome";
    private CircleLotteryPresenter mPresenter;
    private boolean isFromHome;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments isFromHome stays false, the same as newInstance(false).
        if (getArguments() != null) {
            isFromHome = getArguments().getBoolean(BUNDLE_FROM_HOME);
        }
        // A new presenter is made each time the view is made; only the latest is kept.
        mPresenter = new CircleLotteryPresenter(getActivity(), isFromHome, this);
        mPresenter.onCreate(savedInstanceState);
        return mPresenter.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter exists only after onCreateView; before that these calls do nothing.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** The visibility hint comes before the view exists, so the presenter may not be made yet. */
    @Override
    public void onVisible() {
        if (mPresenter != null) {
            mPresenter.onVisible();
        }
    }

    @Override
    public void onInvisible() {
        if (mPresenter != null) {
            mPresenter.onInvisible();
        }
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
        // No dialog once the fragment is gone or its state is saved; that result then goes
        // unshown.
        if (!isFragmentAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        CircleLotteryDialogFragment dialog = CircleLotteryDialogFragment.getInstance();
        // The dismiss comes back through onDialogDismiss, which tells the presenter.
        dialog.setDismissListener(this);
        dialog.show(getChildFragmentManager(), "CircleLotteryDialog", result, isFromHome);
    }

    @Override
    public void onDialogDismiss() {
        if (mPresenter != null) {
            mPresenter.onDialogDismiss();
        }
    }

    public static Fragment newInstance(boolean isFromHome) {
        Bundle bundle = new Bundle();
        // Kept in the arguments, so the flag survives re-creation of the fragment.
        bundle.putBoolean(BUNDLE_FROM_HOME, isFromHome);
        CircleLotteryFragment fragment = new CircleLotteryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
