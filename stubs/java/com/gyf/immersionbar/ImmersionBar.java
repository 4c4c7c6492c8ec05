/* Replacement for ImmersionBar (com.gyf.immersionbar), on the support Fragment: own code written from its callers. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours an activity's status and navigation bars and sets their icon shade. Where the system
 * cannot draw dark icons, the bar takes the transform colour (navigation bar) or is darkened by
 * the given alpha (status bar), so that light icons stay readable.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private int mNavigationBarColor = Color.BLACK;
    private int mNavigationBarColorTransform = Color.BLACK;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mNavigationBarDarkIcon;
    private boolean mStatusBarColorTransformEnable = true;
    private Boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(String color) {
        mStatusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar navigationBarColor(String color) {
        mNavigationBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar navigationBarColorTransform(String color) {
        mNavigationBarColorTransform = Color.parseColor(color);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        mStatusBarDarkFont = darkFont;
        mStatusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        mNavigationBarDarkIcon = darkIcon;
        return this;
    }

    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        mStatusBarColorTransformEnable = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        // Below Lollipop this stub leaves the bars untouched, unlike the real library, which also
        // handles KitKat's translucent bars.
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean darkStatus = mStatusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean darkNavigation = mNavigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        flags = darkStatus ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = darkNavigation ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        int statusColor = mStatusBarColor;
        if (mStatusBarDarkFont && !darkStatus && mStatusBarColorTransformEnable) {
            statusColor = darken(statusColor, mStatusBarAlpha);
        }
        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(mNavigationBarDarkIcon && !darkNavigation ? mNavigationBarColorTransform : mNavigationBarColor);
        if (mFitsSystemWindows != null) {
            ViewGroup content = window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
                content.getChildAt(0).requestApplyInsets();
            }
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private static int darken(int color, float alpha) {
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
