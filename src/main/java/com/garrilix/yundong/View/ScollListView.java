package com.garrilix.yundong.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for more rows when its end comes into view, with a footer that
 * says it is loading, until stopLoadMore says there are no more.
 */
public class ScollListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadingListener mListener;
    private final TextView mFooter;
    /**
     * Keeps one onLoading per load. onScroll fires many times while the end stays in view.
     */
    private boolean mLoading;
    private boolean mHasMore = true;

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setText("加载中...");
        // Added as not selectable. It still counts in totalItemCount, which onScroll relies on.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadingListener listener) {
        mListener = listener;
    }

    /**
     * Ends a load; without more rows the footer shows text, or that there are no more.
     */
    public void stopLoadMore(boolean hasMore, String text) {
        // Must be called after every load, failed or not. Until then mLoading stays true and no
        // further load is asked.
        mLoading = false;
        mHasMore = hasMore;
        mFooter.setText(hasMore ? "加载中..." : (text == null || text.isEmpty() ? "没有更多了" : text));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the footer is the last item: seeing it means the rows have run out
        if (mListener != null && mHasMore && !mLoading && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mListener.onLoading();
        }
    }

    public interface OnLoadingListener {
        void onLoading();
    }
}
