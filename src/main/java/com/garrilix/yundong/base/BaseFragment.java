/*
 * Base fragment built on ImmersionFragment. setUserVisibleHint copies the hint into isVisible and
 * then calls the onVisible or onInvisible hook, which are empty here for subclasses to fill in.
 * The replace helpers swap child fragments only while the host activity exists and is not
 * finishing. They catch exceptions and report failure as false. onBackPressed returns false by
 * default.
 */
package com.garrilix.yundong.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.gyf.immersionbar.components.ImmersionFragment;

/**
 * Fragment基类
 **/
public class BaseFragment extends ImmersionFragment {

    /**
     * This holds the last user-visible hint. It is set only in setUserVisibleHint, so it stays
     * false until that method is first called.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so it matches isVisibleToUser.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * 用于回退操作 子类有显示弹出层等特殊情况进行捕获;
     */
    public boolean onBackPressed() {
        // Subclasses return true to report that the back press was handled, for example by closing
        // a popup.
        return false;
    }

    protected boolean replaceFragment(Fragment fragment, int layoutId) {
        boolean isSuccess = true;
        try {
            // If the activity is null or finishing, the method returns false without touching the
            // child fragment manager.
            if (getActivity() != null && !getActivity().isFinishing()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(layoutId, fragment);
                // commitAllowingStateLoss does not throw if the state was already saved, but the
                // transaction can be lost when the state is restored.
                transaction.commitAllowingStateLoss();
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 替换Fragment - 主要针对栈管理 且执行事务
     */
    protected boolean replaceFragmentNow(Fragment fragment, int layoutId) {
        boolean isSuccess = true;
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // This delegates to replaceFragment and calls executePendingTransactions only when
                // the commit succeeded, so the new fragment is in place before the method returns.
                boolean result = replaceFragment(fragment, layoutId);
                isSuccess = result;
                if (result) {
                    getChildFragmentManager().executePendingTransactions();
                }
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 判断fragment容器是否已创建
     */
    public boolean isFragmentAdded() {
        // True only while the host activity is alive and this fragment is attached.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            return true;
        }
        return false;
    }

}
