package com.garrilix.yundong.Utils;

import android.content.Context;

public class TToast {

    /**
     * Always short; the same as ToolUtil.showToast with isLong false.
     */
    public static void show(Context context, String msg) {
        ToolUtil.showToast(context, msg, false);
    }
}
