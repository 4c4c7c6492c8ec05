/*
 * Shows a HomeLotteryTask as a Lottie animation row that opens CircleLotteryActivity when tapped.
 * Each holder sets up and starts the animation on its first bind only. The isLoad flag keeps later
 * binds, such as rebinding after a scroll, from reloading and restarting it. The holder itself
 * handles the click, taking the context from its item view.
 */
package com.garrilix.yundong.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.yundong.Bean.HomeLotteryTask;
import com.garrilix.yundong.R;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;

import me.drakeet.multitype.ItemViewBinder;

public class HomeLotteryItemViewBinder extends ItemViewBinder<HomeLotteryTask, HomeLotteryItemViewBinder.ViewHolder>{

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_main_lottery_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeLotteryTask item) {

        // The flag lives on the holder, so a holder newly built by the RecyclerView loads and
        // plays the animation again.
        if (holder.isLoad) {
            return;
        }
        holder.isLoad = true;
        holder.mLotteryAnimation.useHardwareAcceleration(true);
        // The image folder under assets is set before the animation file is loaded, so the images
        // that home_lottery.json refers to are found in "homelottery".
        holder.mLotteryAnimation.setImageAssetsFolder("homelottery");
        holder.mLotteryAnimation.setAnimation("home_lottery.json");
        holder.mLotteryAnimation.playAnimation();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private boolean isLoad;
        private LottieAnimationView mLotteryAnimation;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLotteryAnimation = itemView.findViewById(R.id.lottery_animation_view);
            // The animation view is the only view given this listener, so the id check in onClick
            // matches taps on it.
            mLotteryAnimation.setOnClickListener(this);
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
            if (v.getId() == R.id.lottery_animation_view) {
                Intent intent = new Intent(mContext, CircleLotteryActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
