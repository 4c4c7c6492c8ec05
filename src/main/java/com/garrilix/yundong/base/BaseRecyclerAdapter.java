/*
 * Adapter base built on BaseQuickAdapter. Each constructor installs a SimpleLoadMoreView through
 * the overridden setLoadMoreView, so mLoadMoreView always holds the same footer view as the
 * parent. setOnLoadMoreListener also attaches a scroll listener. Once a load-more has failed and
 * scrolling stops at the bottom, the listener retries the load on its own.
 */
package com.garrilix.yundong.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * This is the footer view the parent uses. The scroll listener reads and sets its load status.
     */
    private LoadMoreView mLoadMoreView;

    public BaseRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.setLoadMoreView(new SimpleLoadMoreView());
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        super(data);
        this.setLoadMoreView(new SimpleLoadMoreView());
    }

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
        this.setLoadMoreView(new SimpleLoadMoreView());
    }

    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // Each call adds another scroll listener, so call this once per RecyclerView or a single
        // failure would trigger several retries.
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        //自动加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void autoLoadMore(@NonNull RecyclerView recyclerView) {
                //仅在加载失败且已滑到底部时重新加载
                if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_FAIL || recyclerView.canScrollVertically(1)) {
                    return;
                }
                //自动加载
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                requestLoadMoreListener.onLoadMoreRequested();
                BaseRecyclerAdapter.this.notifyItemChanged(getLoadMoreViewPosition());
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling settles, once per gesture rather than on
                // every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoLoadMore(recyclerView);
                }
            }
        });
    }

    @Override
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        super.setLoadMoreView(loadMoreView);
        mLoadMoreView = loadMoreView;
    }
}
