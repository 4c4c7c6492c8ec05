package com.garrilix.yundong.base;

import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity基类: a screen styles its bars in initImmersionBar.
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Does nothing here; a screen overrides it.
     */
    protected void initImmersionBar() {
    }
}
