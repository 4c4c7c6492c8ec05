package com.garrilix.yundong.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull to refresh over one scrolling child; startRefreshing shows the spinner and refreshes at
 * once, as a pull would.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener mListener;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        // Kept because setRefreshing(true) alone does not call the refresh listener.
        super.setOnRefreshListener(listener);
    }

    public void startRefreshing() {
        // The spinner shows first, then the same refresh a pull would run.
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
