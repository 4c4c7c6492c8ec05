package com.garrilix.yundong.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message while a request runs.
 */
public class CustomProgressdialog extends Dialog {

    public CustomProgressdialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // The paddings are in pixels, not dp, so they look smaller on dense screens.
        content.setPadding(40, 40, 40, 40);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        // Order matters: setCanceledOnTouchOutside(true) makes the dialog cancelable again even
        // when cancelable was false. A non-cancelable dialog also ignores back.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
