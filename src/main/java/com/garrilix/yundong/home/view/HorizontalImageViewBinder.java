/*
 * Binds a group of image tasks to either one large clickable image or a grid of images. One item
 * shows the single image and keeps its url for the click handler. Two or more fill a grid with one
 * column per item, backed by HomeImageTaskAdapter, and an empty list hides both. Clicking the
 * single image opens a deep link through the dispatch screen or opens the url in the web activity.
 */
package com.garrilix.yundong.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.HomeImageTask;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.base.XGridLayoutManager;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.dispatch.DispatchUtils;
import com.garrilix.yundong.home.adapter.HomeImageTaskAdapter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HorizontalImageViewBinder extends ItemViewBinder<HomeImageTask, HorizontalImageViewBinder.ViewHolder> {
    /**
     * Column count for the grid a holder starts with; binding two or more items replaces that
     * layout manager.
     */
    private static int SPAN_COUNT = 2;
    private String TAG = "HorizontalImageViewBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_horizontal_image_task_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageTask data) {
        // A null bean, data or list leaves the row exactly as it was bound before.
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            int size = data.getData().getList().size();
            LogUtil.e(TAG, "image size = " + size);
            if (size == 1) {
                holder.mUrl = data.getData().getList().get(0).getUrl();
                holder.recyclerView.setVisibility(View.GONE);
                holder.singleImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.singleImageView)
                        .load(data.getData().getList().get(0).getPhoto()).into(holder.singleImageView);
            } else if (size >= 1) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.singleImageView.setVisibility(View.GONE);
                holder.setData(data.getData().getList());
                Context context = holder.recyclerView.getContext();
                if (context != null) {
                    XGridLayoutManager layoutManager = new XGridLayoutManager(context, size);
                    holder.recyclerView.setLayoutManager(layoutManager);
                }
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.singleImageView.setVisibility(View.GONE);
            }
            // Runs after every non-null bind and throws if this binder is not registered with a
            // parent adapter.
            assertGetAdapterNonNull();
        }

    }

    // 确保已绑定到父适配器
    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView singleImageView;
        private RecyclerView recyclerView;
        private HomeImageTaskAdapter adapter;
        private String mUrl;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            singleImageView = itemView.findViewById(R.id.single_image_view);
            // Each holder owns its nested grid and adapter; binding only swaps the adapter's data
            // and the layout manager.
            recyclerView.setLayoutManager(new XGridLayoutManager(itemView.getContext(), SPAN_COUNT));
            adapter = new HomeImageTaskAdapter();
            recyclerView.setAdapter(adapter);
            singleImageView.setOnClickListener(this);
        }

        /**
         * Replaces the nested adapter's data and redraws all of its rows.
         */
        private void setData(List<HomeImageTask.DataBean.ListBean> list) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Only the single image view has this click listener, so mUrl here is the url stored
            // by the one-item bind.
            if (itemView == null) {
                return;
            }
            Context paramContext = itemView.getContext();
            if (paramContext == null) {
                return;
            }
            if (DispatchUtils.isDeepLink(mUrl)) {
                // deepLink, 跳转
                DispatchActivity.jumpToDispatchActivity(paramContext, DispatchUtils.getTaskName(mUrl), "");
            } else {
                // 不是deepLink, 跳转到webView
                Intent intent = new Intent(paramContext, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", mUrl);
                // The web page opens with an empty title and no task name.
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                paramContext.startActivity(intent);
            }

        }
    }
}
