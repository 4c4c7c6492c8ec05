/*
 * Shows a unified banner ad from the com.qq.e SDK inside a list row. The ad view's life follows
 * the row's attach and detach, not bind, so onBindViewHolder does nothing. Each attach removes and
 * destroys any earlier ad view, builds a new one from the app and position ids in AdCodeIdUtils,
 * sizes it from the screen width, adds it to the container and starts loading. Detach removes and
 * destroys it again. The binder is the ad listener for every holder, and its callbacks only log.
 */
package com.garrilix.yundong.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrilix.yundong.Bean.HomeBannerInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DisplayUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerItemViewBinder extends ItemViewBinder<HomeBannerInfo, HomeBannerItemViewBinder.ViewHolder>
        implements UnifiedBannerADListener {

    private String TAG = "HomeBannerItemViewBinder";

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_banner_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerInfo item) {

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Keeps the container from holding two ad views when a row is attached again.
        if (holder.mUnifiedBannerView != null) {
            holder.mBannerContainer.removeView(holder.mUnifiedBannerView);
            holder.mUnifiedBannerView.destroy();
        }

        String posId = AdCodeIdUtils.getTXMeBannerCodeId();
        // The SDK view is built from an Activity. With any other context no ad is created and the
        // container stays empty.
        if (holder.mContext != null && holder.mContext instanceof Activity)  {
            holder.mUnifiedBannerView = new UnifiedBannerView((Activity)holder.mContext, AdCodeIdUtils.getTXAppId(), posId, this);
            // Passes 15 to the SDK's refresh setting for this banner.
            holder.mUnifiedBannerView.setRefresh(15);
            holder.mBannerContainer.addView(holder.mUnifiedBannerView, holder.getUnifiedBannerLayoutParams());
            // Loading starts only after the view is in the container. The outcome arrives through
            // this binder's listener methods.
            holder.mUnifiedBannerView.loadAD();
        }
        LogUtil.e(TAG, "onViewAttachedToWindow");
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // An off-screen row keeps no live ad view. The next attach builds a fresh one.
        if (holder.mUnifiedBannerView != null) {
            holder.mBannerContainer.removeView(holder.mUnifiedBannerView);
            holder.mUnifiedBannerView.destroy();
        }
        LogUtil.e(TAG, "onViewDetachedFromWindow ------------- ");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Context of the inflated row. It is checked for being an Activity before the ad is
         * created and sized.
         */
        private Context mContext;
        private ViewGroup mBannerContainer;
        private UnifiedBannerView mUnifiedBannerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mBannerContainer = itemView.findViewById(R.id.bannerContainer);
        }

        /**
         * Width is the screen width minus 30 dp, and height is that width divided by 6.4. For
         * example, a 1080 px screen at density 3 gives a margin of 90, a width of 990 and a height
         * of round(154.69) = 155. This is only called after the context has passed the Activity
         * check, so screenSize is filled.
         */
        private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
            Point screenSize = new Point();
            Context context = mContext;
            if (context != null && context instanceof Activity) {
                ((Activity)context).getWindowManager().getDefaultDisplay().getSize(screenSize);
            }
            int margin = DisplayUtil.dp2px(mContext, 30);
            int width = screenSize.x - margin;
            int height = Math.round(width / 6.4f);
            return new FrameLayout.LayoutParams(width, height);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error is logged without details. Otherwise the SDK's error code and message are
        // formatted into the log line.
        if (error == null) {
            LogUtil.e(TAG, "onNoAD  ");
            return;
        }
        String msg = String.format(Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        LogUtil.e(TAG, "onNoAD msg = " + msg );
    }

    /**
     * This and the callbacks below only log the ad event by name.
     */
    @Override
    public void onADReceive() {
        LogUtil.e(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        LogUtil.e(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        LogUtil.e(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtil.e(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtil.e(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtil.e(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtil.e(TAG, "onADCloseOverlay");
    }
}
