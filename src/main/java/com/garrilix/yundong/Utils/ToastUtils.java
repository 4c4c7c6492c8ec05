package com.garrilix.yundong.Utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** On the main thread. */
    public static void showShort(String msg) {
        // The application context needs no screen, so the toast also outlives one that is closing.
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** On the main thread: the text of a string resource. */
    public static void showShort(int resId) {
        showShort(AppApplication.getContext().getString(resId));
    }

    /** From any thread: the toast is shown on the main thread. */
    public static void showShortSafe(final String msg) {
        // Posted to the main looper, so the toast shows after the main thread's current work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShort(msg);
            }
        });
    }
}
