/*
 * Binds one home task to a list row that shows its icon, title, description, reward, a button and
 * an optional countdown. Binding copies the task's url, title, reward, step count and claimed flag
 * into the holder, because the click handler reads them later. Clicks go to deep-link handlers by
 * task name or to a web page. The reward-video path loads ad data through AdTypeModel, which
 * reports back through the holder's onSuccess or onFail, and those open the dispatch screen. Timed
 * tasks show a countdown that hides the button and blocks clicks until its end callback restores
 * them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.cmcm.cmgame.CmGameSdk;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Bean.StepCountEvent;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.X5WebViewActivity;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.SynWeChatStepUtil;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.dialog.model.AdTypeModel;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.dispatch.DispatchUtils;
import com.garrilix.yundong.listener.NetworkRequestListener;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeTaskItemViewBinder extends ItemViewBinder<HomeTask.DataBean.ListBean,
        HomeTaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_task_layout, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTask.DataBean.ListBean data) {
        if (data == null) {
            return;
        }
        // The holder is reused for other rows, so these fields are overwritten on each bind and
        // always describe the task last bound.
        holder.mGold = data.getRewardGold();
        holder.mUrl = data.getUrl();
        holder.mTitle = data.getTitle();
        holder.mStepCount = data.getTodaySteps();
        holder.isHasGotStepRed = data.isHasGotStepRed();
        Glide.with(holder.itemView.getContext()).load(data.getIcon()).into(holder.mIcon);
        holder.mTaskTitle.setText(data.getTitle());
        holder.mTaskDesc.setText(data.getContent());
        holder.mButton.setText(data.getBtnContent());
        holder.mTasKGoldCount.setText(data.getRewardGold());
        Glide.with(holder.itemView.getContext()).load(data.getRewardIcon()).into(holder.mGoldIcon);

        if (data.isHideDivider()) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        // The three blocks below run in order and later ones override earlier ones; e.g. times 3
        // of maxTimes 3 marks the task claimed and disables the button. A countdown above zero
        // then hides the button, and times 0 with maxTimes 0 forces the button visible and
        // clickable again.
        if ((data.getTimes() != 0 && data.getMaxTimes() != 0
                && data.getTimes() >= data.getMaxTimes())
                || data.isHasGotStepRed()) {
            holder.mCountdownView.setVisibility(View.GONE);
            holder.mCountdownTips.setVisibility(View.GONE);
            holder.mBtnLay.setVisibility(View.VISIBLE);
            holder.mButton.setText("已领取");
            holder.mDisableClick = true;
            holder.mButton.setBackgroundResource(R.drawable.task_btn_main_disable);
        } else {
            holder.mButton.setBackgroundResource(R.drawable.task_btn_main);
            holder.mDisableClick = false;
        }
        if (data.getCountdown() > 0) {
            holder.mCountdownView.setVisibility(View.VISIBLE);
            holder.mCountdownTips.setVisibility(View.VISIBLE);
            // The countdown is given in seconds and the view takes milliseconds; e.g. 90 seconds
            // starts a 90000 ms countdown.
            holder.mCountdownView.start(data.getCountdown() * 1000);
            holder.mBtnLay.setVisibility(View.GONE);
            holder.mDisableClick = true;
        } else {
            holder.mBtnLay.setVisibility(View.VISIBLE);
            holder.mCountdownView.setVisibility(View.GONE);
            holder.mCountdownTips.setVisibility(View.GONE);
        }

        if (data.getTimes() == 0 && data.getMaxTimes() == 0) {
            holder.mCountdownView.setVisibility(View.GONE);
            holder.mCountdownTips.setVisibility(View.GONE);
            holder.mBtnLay.setVisibility(View.VISIBLE);
            holder.mDisableClick = false;
        }

        // The tip under the button is shown only when the second content text is non-empty.
        if(!TextUtils.isEmpty(data.getContent2())){
            holder.mBtnTips.setVisibility(View.VISIBLE);
            holder.mBtnTips.setText(data.getContent2());
        }else{
            holder.mBtnTips.setVisibility(View.GONE);
        }
    }

    /**
     * One holder acts as the row's click handler, as the countdown's end listener and as the
     * network listener for reward-video ad loading.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
            , CountdownView.OnCountdownEndListener, NetworkRequestListener {

        private RoundedImageView mIcon;
        private TextView mButton;
        private TextView mBtnTips;
        private LinearLayout mBtnLay;
        private View mDivider;
        private TextView mTaskDesc;
        private TextView mTaskTitle;
        private String mUrl;
        private ImageView mGoldIcon;
        private String mGold;
        private String mTitle;
        private TextView mCountdownTips;
        private CountdownView mCountdownView;
        private TextView mTasKGoldCount;
        private boolean mDisableClick;
        private boolean isHasGotStepRed;
        private int mStepCount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mButton = itemView.findViewById(R.id.button);
            mBtnTips = itemView.findViewById(R.id.button_tips);
            mBtnLay = itemView.findViewById(R.id.button_lay);
            mDivider = itemView.findViewById(R.id.divider);
            mTaskDesc = itemView.findViewById(R.id.detail_content);
            mTaskTitle = itemView.findViewById(R.id.title);
            mGoldIcon = itemView.findViewById(R.id.rewardIconIV);
            mCountdownTips = itemView.findViewById(R.id.count_down_view_tips);
            mCountdownView = itemView.findViewById(R.id.count_down_view);
            mTasKGoldCount = itemView.findViewById(R.id.taskGoldNumberTV);
            itemView.setOnClickListener(this);
            mCountdownView.setOnCountdownEndListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemView == null) {
                return;
            }
            Context paramContext = itemView.getContext();
            if (paramContext == null) {
                return;
            }
            // 倒计时中不响应点击
            if (mCountdownView == null || mCountdownView.getVisibility() == View.VISIBLE) {
                return;
            }
            // A claimed task takes no click; the claimed step red packet still says so below
            if (mDisableClick && !isHasGotStepRed) {
                return;
            }
            // Deep links are dispatched by the task name taken from the url; every other url opens
            // the web activity with the row's url and title, and the task name "cashRed".
            if (DispatchUtils.isDeepLink(mUrl)) {
                String easterEggType = DispatchUtils.getTaskName(mUrl);
                if ("stepRed".equals(easterEggType)) {
                    UmengUtil.getInstance().reportToUmengByType(paramContext, "count_into_bushu");
                    if (isHasGotStepRed) {
                        ToastUtils.showShort("本日已领取");
                        return;
                    }
                    // The stored today's step count travels with the event, so the receiver gets
                    // the steps from the last bind.
                    EventBus.getDefault().post(new StepCountEvent(true, mStepCount));
                } else if ("rewardVideo".equals(easterEggType)) {
                    // 激励视频
                    if (mAdTypeModel == null) {
                        // Created on the first reward-video click and reused after; the result
                        // comes back asynchronously through onSuccess or onFail.
                        mAdTypeModel = new AdTypeModel(this);
                    }
                    String sid = ToolUtil.getSharpValue("sid", paramContext);
                    mAdTypeModel.loadData(sid, "video");
                } else if ("indexGuideXcx".equals(easterEggType)) {
                    // 同步微信步数
                    SynWeChatStepUtil.synWeChatStep();
                    // 发发消息回到前台时同步微信步数
                    EventBus.getDefault().post(new SynWeChatEvent(true));
                    // The gold event is posted 2000 ms later and only when the step red packet has
                    // not been claimed.
                    if (itemView != null && !isHasGotStepRed) {
                        itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GoldEvent goldEvent = new GoldEvent(true,
                                        "index_guideXcx", GoldEvent.POSITION_HOME, "");
                                EventBus.getDefault().post(goldEvent);
                            }
                        }, 2000L);
                    }
                } else if (easterEggType.contains("liebaoXyx")) {
                    if (TextUtils.isEmpty(mUrl)) {
                        return;
                    }
                    // The game id is everything after the first "id="; e.g. "x?id=42" gives "42".
                    // idx > 0 skips a url with no "id=" or one starting with it.
                    int idx = mUrl.indexOf("id=");
                    if (idx > 0) {
                        String gameId = mUrl.substring(idx + 3);
                        if (TextUtils.isEmpty(gameId)) {
                            LogUtil.e("HomeTaskItemViewBinder", "gameId is null ");
                            return;
                        }
                        if (CmGameSdk.hasGame(gameId)) {
                            CmGameSdk.startH5Game(gameId);
                        } else {
                            ToastUtils.showShort("游戏加载失败，请稍后再试");
                            LogUtil.e("HomeTaskItemViewBinder", "game is not exist ");
                        }
                        LogUtil.e("HomeTaskItemViewBinder", "gameId = " + gameId);
                    }
                } else {
                    // Any other task name goes to the dispatch screen along with the row's reward
                    // value and the home position.
                    DispatchActivity.jumpToDispatchActivity(paramContext, easterEggType, mGold,
                            GoldEvent.POSITION_HOME);
                }
            } else {
                Intent intent = new Intent(paramContext, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", mUrl);
                bundle.putString("Title", mTitle);
                bundle.putString("Task", "cashRed");
                intent.putExtras(bundle);
                paramContext.startActivity(intent);
            }
        }

        @Override
        public void onEnd(CountdownView cv) {
            // When the countdown finishes the row becomes clickable again and the button returns
            // in place of the countdown.
            if (mCountdownView != null && mCountdownTips != null && mBtnLay != null) {
                mCountdownView.setVisibility(View.GONE);
                mCountdownTips.setVisibility(View.GONE);
                mDisableClick = false;
                mBtnLay.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Holds the ad loader for this holder only; it stays null until the first reward-video
         * click.
         */
        private AdTypeModel mAdTypeModel;

        @Override
        public void onSuccess(int type, String data) {
            if (itemView == null) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            // Type 2 opens the reward-video dispatch for the home position and type 1 the
            // "jlvideo" dispatch for the home-task position, each with the returned data; other
            // types do nothing.
            if (type == 2) {
                DispatchActivity.jumpToDispatchActivity(context, "rewardVideo",
                        data, GoldEvent.POSITION_HOME);
            } else if (type == 1) {
                DispatchActivity.jumpToDispatchActivity(context, "jlvideo",
                        data, GoldEvent.POSITION_HOME_TASK);

            }
        }

        @Override
        public void onFail(String error) {
            if (itemView == null) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // On failure one of the two video routes is picked at random and opened with an empty
            // payload.
            if (random() == 2) {
                DispatchActivity.jumpToDispatchActivity(context, "rewardVideo",
                        "", GoldEvent.POSITION_HOME);
            } else {
                DispatchActivity.jumpToDispatchActivity(context, "jlvideo",
                        "", GoldEvent.POSITION_HOME_TASK);
            }
        }

        private int random() {
            // Math.random() is below 1, so index falls in 0 to 9; e.g. 0.37 gives index 3, which
            // maps to 2. The array alternates 1 and 2, so each value comes up for half the
            // indexes.
            int index = (int) (Math.random() * 10);
            int[] array = {1, 2, 1, 2, 1, 2, 1, 2, 1, 2};
            return array[index];
        }
    }

}
