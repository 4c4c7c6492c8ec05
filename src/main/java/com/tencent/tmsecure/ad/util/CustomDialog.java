/*
 * A title-less dialog with a white background that shows a view set beforehand and attaches to the
 * topmost non-child activity; when built with isCanClose false it ignores key presses, so Back
 * cannot close it.
 */
package com.tencent.tmsecure.ad.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class CustomDialog extends Dialog {

    private View view = null;
    boolean isCanClose;

    public CustomDialog(Context context, boolean isCanClose) {
        super(getParent(context));
        this.isCanClose = isCanClose;
        getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Walks up getParent() while the activity is embedded as a child; the context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private static Context getParent(Context context) {
        Activity activity = (Activity) context;
        if (activity.isChild()) {
            activity = (Activity) getParent(activity.getParent());
        }
        return activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When closing is off, every key comes back unhandled before Back is tracked, so the
        // dialog stays open.
        if (isCanClose) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onCreate runs on the first show, so setView must be called before then for the view to
        // appear.
        if (null != view) {
            setContentView(view);
        }
    }
}
