package com.garrilix.yundong.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing the given view in the given theme (the new user's red packet).
 */
public class RedCustomDialog extends Dialog {

    public RedCustomDialog(Context context, View content, int themeResId) {
        super(context, themeResId);
        // content must have no parent yet, since the dialog adds it to its window.
        setContentView(content);
    }
}
