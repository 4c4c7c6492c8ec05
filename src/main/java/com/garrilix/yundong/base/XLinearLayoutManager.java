package com.garrilix.yundong.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The lists' vertical or horizontal layout.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        // Vertical and not reversed, as LinearLayoutManager gives by default.
        super(context);
    }
}
