package com.garrilix.yundong.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grids' layout, spanCount columns.
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        // spanCount must be 1 or more, or GridLayoutManager rejects it.
        super(context, spanCount);
    }
}
