/*
 * Shows a HomeBannerInfo item as a rotating image carousel and routes taps on a slide.
 * onBindViewHolder puts each list entry's photo into a fresh list for Banner.update and copies the
 * entries into the holder's mBannerList in the same order, so a click position picks the entry
 * whose image was shown. The holder sets up the Banner once, when it is built. A tap opens
 * DispatchActivity when the entry's URL is a deep link, or otherwise X5WebViewActivity with the
 * URL and an empty title.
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

import com.garrilix.yundong.Bean.HomeBannerInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.dispatch.DispatchUtils;
import com.garrilix.yundong.glide.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerAdItemViewBinder extends ItemViewBinder<HomeBannerInfo, HomeBannerAdItemViewBinder.ViewHolder>{

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_banner_ad_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerInfo item) {
        // With no list the bind returns early, so a recycled holder keeps the slides and entries
        // it showed before.
        if (item == null || item.getData() == null || item.getData().getList() == null) {
            return;
        }

        List<String> images = new ArrayList<>();
        // Cleared before refilling so a recycled holder drops the entries of its previous item.
        // Index i of images and of mBannerList then describes the same entry.
        holder.mBannerList.clear();
        for (int i = 0; i < item.getData().getList().size(); i++) {
            images.add(item.getData().getList().get(i).getPhoto());
        }
        holder.mBanner.update(images);
        holder.mBannerList.addAll(item.getData().getList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {

        private Banner mBanner;
        /**
         * Handed to setImages at construction and never filled, so the banner starts empty until
         * update is called in onBindViewHolder.
         */
        private List<String> images = new ArrayList<>();
        private List<HomeBannerInfo.DataBean.ListBean> mBannerList = new ArrayList<>();

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.banner);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images);
            // Slides advance every 3000 ms.
            mBanner.setDelayTime(3000);
            mBanner.setOnBannerListener(this);
            mBanner.start();
        }

        @Override
        public void OnBannerClick(int position) {

            // Keeps get(position) in range, for example for a click that arrives while mBannerList
            // is still empty.
            if (position < 0 || position >= mBannerList.size()) {
                return;
            }
            LogUtil.d("OnBannerClick", "position = " + position);
            View view = this.itemView;
            if (view == null) {
                return;
            }
            Context mContext = view.getContext();
            if (mContext == null) {
                return;
            }
            String mUrl = mBannerList.get(position).getUrl();
            // A deep link is reduced to its task name and dispatched with empty extra data. Any
            // other URL is opened as a web page.
            if (DispatchUtils.isDeepLink(mUrl)) {
                String taskName = DispatchUtils.getTaskName(mUrl);
                DispatchActivity.jumpToDispatchActivity(mContext, taskName, "");
            } else {
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", mUrl);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
