/*
 * Shows a list of image tasks in a RecyclerView and opens each task's link when its item is
 * tapped. onBindViewHolder loads the photo with Glide and stores the item's URL on the holder. The
 * click listener, attached once per holder, reads that URL to choose between DispatchActivity for
 * deep links and X5WebViewActivity for everything else.
 */
package com.garrilix.yundong.home.adapter;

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
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.dispatch.DispatchUtils;

import java.util.Collections;
import java.util.List;

/**
 * 首页的图片任务列表Adapter
 */
public class HomeImageTaskAdapter extends RecyclerView.Adapter<HomeImageTaskAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<HomeImageTask.DataBean.ListBean> list = Collections.emptyList();

    /**
     * Keeps the given list by reference and does not notify the adapter, so the caller has to
     * trigger a refresh for new data to appear.
     */
    public void setData(@NonNull List<HomeImageTask.DataBean.ListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_task_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeImageTask.DataBean.ListBean listBean = list.get(position);
        // Holders are recycled, so the URL is rewritten on every bind to make the click open the
        // item currently shown.
        holder.mUrl = listBean.getUrl();
        Glide.with(holder.cover).load(listBean.getPhoto()).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private RoundedImageView cover;
        private String mUrl;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            itemView.setOnClickListener(v -> {
                if (itemView == null) {
                    return;
                }
                Context context = itemView.getContext();
                if (context == null) {
                    return;
                }
                // Deep links go to DispatchActivity with the task name taken from the URL; other
                // URLs open in the web view with an empty title.
                if (DispatchUtils.isDeepLink(mUrl)) {
                    DispatchActivity.jumpToDispatchActivity(context, DispatchUtils.getTaskName(mUrl), "");
                } else {
                    Intent intent = new Intent(context, X5WebViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Url", mUrl);
                    bundle1.putString("Title", "");
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                }
            });
        }
    }
}
