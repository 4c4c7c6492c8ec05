package com.garrilix.yundong.update.utils;

import android.app.Activity;

import com.garrilix.yundong.View.CustomProgressdialog;

/**
 * The spinner while the update is checked.
 */
public class CProgressDialogUtils {

    private static CustomProgressdialog sDialog;

    public static void showProgressDialog(Activity activity) {
        // Any earlier spinner is dismissed first, so only one shows at a time.
        cancelProgressDialog(activity);
        sDialog = new CustomProgressdialog(activity, "正在检查更新...", true, false);
        sDialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        // Calling this with no spinner shown does nothing.
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
