/*
 * Shows one entry of the feature list as a titled row, with an optional notice badge and divider,
 * and routes taps on it. The bind copies the entry's URL, title and notice into the holder,
 * because the click handler later has only the holder's state. For a deep link, the appUpgrade
 * task either posts AppUpdateEvent, when the entry had a notice, or shows a toast. Other tasks
 * open DispatchActivity with the task name and notice. Any other URL opens X5WebViewActivity with
 * the URL and the entry's title.
 */
package com.garrilix.yundong.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Bean.AppUpdateEvent;
import com.garrilix.yundong.Bean.HomeMeFeatures;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.dispatch.DispatchUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeMeFeatureItemViewBinder extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean,
        HomeMeFeatureItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_me_feature_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean bean) {

        if (bean == null) {
            return;
        }
        // These fields are read only in onClick. Each bind overwrites them, so a recycled holder
        // acts for its current entry.
        holder.mUrl = bean.getUrl();
        holder.mTitleName = bean.getText();
        holder.mData = bean.getNotice();
        holder.mTitle.setText(bean.getText());

        // A non-empty notice both shows the badge and sets hasUpdate. The appUpgrade click relies
        // on hasUpdate.
        if (!TextUtils.isEmpty(bean.getNotice())) {
            holder.mUpdateTips.setText(bean.getNotice());
            holder.mUpdateTips.setVisibility(View.VISIBLE);
            holder.hasUpdate = true;
        } else {
            holder.mUpdateTips.setVisibility(View.GONE);
            holder.hasUpdate = false;
        }

        // Set in both branches so a recycled holder does not keep the divider state of its last
        // entry.
        if (bean.isHideDivider()) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mLayout;
        private TextView mTitle;
        private View mDivider;
        private TextView mUpdateTips;
        private String mData;
        private String mUrl;
        private String mTitleName;
        /**
         * True exactly when the last bound entry had a non-empty notice.
         */
        private boolean hasUpdate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.lay);
            mTitle = itemView.findViewById(R.id.title);
            mDivider = itemView.findViewById(R.id.divider);
            mUpdateTips = itemView.findViewById(R.id.update_tips);
            // Only the lay view takes clicks, not the whole item view.
            mLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (this.itemView == null) {
                return;
            }
            Context mContext = this.itemView.getContext();
            if (mContext == null) {
                return;
            }
            if (DispatchUtils.isDeepLink(mUrl)) {
                String taskName = DispatchUtils.getTaskName(mUrl);
                // The upgrade task is handled here and never dispatched. With no notice, a short
                // toast says there is no new version.
                if ("appUpgrade".equals(taskName)) {
                    if (hasUpdate) {
                        EventBus.getDefault().post(new AppUpdateEvent(true));
                    } else {
                        ToastUtils.showShort("没有新版本");
                    }
                } else {
                    // The string concatenation passes the text "null" when the entry had no
                    // notice.
                    DispatchActivity.jumpToDispatchActivity(mContext, taskName, "" + mData);
                }
            } else {
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", mUrl);
                bundle.putString("Title", mTitleName);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
