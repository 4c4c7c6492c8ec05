/* Replacement for ImmersionBar (com.gyf.immersionbar), on the support Fragment: own code written from its callers. */
package com.gyf.immersionbar.components;

import android.support.v4.app.Fragment;

/**
 * A fragment that sets up its bars each time it comes into view: resumed while visible to the
 * user, made visible while resumed, or shown again. onVisible and onInvisible are its
 * subclasses' hooks.
 */
public abstract class ImmersionFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            initImmersionBar();
        }
    }

    /**
     * This stub never calls onVisible or onInvisible; the real fragment does.
     */
    public void onVisible() {
    }

    public void onInvisible() {
    }

    public abstract void initImmersionBar();
}
