/*
 * Binds the home screen's header item in a MultiType RecyclerView list: avatar, nickname, gold,
 * step count with a progress ring, a timed reward countdown and up to four floating task bubbles.
 * onBindViewHolder copies a HomeMainUserInfo into the ViewHolder's views and fields. The
 * ViewHolder then handles the clicks and callbacks, reading that saved state: the running coin
 * count, the task bean behind each slot, the countdown flags and the saved remaining time. Tapping
 * a task bubble flies a coin image toward the gold counter and may ask HomeAddGoldPresenter to
 * credit gold. After 1100 ms it adds the task's gold locally, then opens a screen or posts an
 * EventBus event.
 */
package com.garrilix.yundong.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.GetTaskListEvent;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Bean.ShowAdDialogEvent;
import com.garrilix.yundong.Bean.ShowCountDownDialogEvent;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.SignActivity;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.StringUtils;
import com.garrilix.yundong.Utils.SynWeChatStepUtil;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.View.CircleBar;
import com.garrilix.yundong.View.NumberTextView;
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.home.presenter.HomeAddGoldPresenter;
import com.garrilix.yundong.listener.GoldListener;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.garrilix.yundong.thread.NExecutor;
import com.garrilix.yundong.thread.NTask;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class MainUserInfoItemViewBinder extends ItemViewBinder<HomeMainUserInfo, MainUserInfoItemViewBinder.ViewHolder> {

    /**
     * Log tag shared by the binder and its nested ViewHolder.
     */
    private static String TAG = "MainUserInfoItemViewBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        LogUtil.e(TAG,"onCreateViewHolder  ");

        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout's params are resolved.
        return new ViewHolder(inflater.inflate(R.layout.home_main_user_info_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull HomeMainUserInfo mainUserInfo) {
        LogUtil.e(TAG,"onBindViewHolder  ");
        // Returning here leaves the holder showing whatever its previous bind put there, since
        // nothing below is reset first.
        if (viewHolder == null || mainUserInfo == null || mainUserInfo.getData() == null) {
            return;
        }
        // The item is kept so jump() can write the raised gold back into its data, and mCoinCount
        // seeds the local running total that each task tap adds to.
        viewHolder.mUserInfo = mainUserInfo;
        viewHolder.mCoinCount = mainUserInfo.getData().getGold();
        // The int gold is turned into a string with "" + because NumberTextView takes a number
        // string.
        viewHolder.mUserGold.setNumberString("" + mainUserInfo.getData().getGold());
        viewHolder.mUserName.setText(mainUserInfo.getData().getNickname());
        viewHolder.mUserStepCount.setNumberString("" + mainUserInfo.getData().getSteps());
        viewHolder.mCircleBar.update(mainUserInfo.getData().getSteps(), 2000);
        int residueTime = mainUserInfo.getData().getResiduetime();
        LogUtil.e(TAG,"onCreateViewHolder  residueTime = " + residueTime);
        // residueTime is in seconds and selects one of three states: above zero counts down, 0
        // means the reward can be claimed now, and -1 means today's limited tasks are used up. Any
        // other negative value changes nothing, so the flags and visibility from the previous bind
        // stay. For example, residueTime 90 starts the countdown at 90000 ms.
        // A countdown left from an earlier bind of this recycled holder is stopped first, and its
        // saved remaining time reset, or it would be restarted on the next attach.
        viewHolder.mCountDown.stop();
        viewHolder.mCountDownTime = 0;
        if (residueTime > 0) {
            viewHolder.mCountDown.setVisibility(View.VISIBLE);
            viewHolder.mCountDownTips.setVisibility(View.GONE);
            viewHolder.mEnableClickCountDownImg = false;
            viewHolder.mDisableClickCountDownImg = false;
            // Seconds become milliseconds for CountdownView.start. If the view is detached later,
            // onViewDetachedFromWindow saves what remains.
            viewHolder.mCountDown.start(mainUserInfo.getData().getResiduetime() * 1000);
        } else if (residueTime == 0) {
            viewHolder.mCountDown.setVisibility(View.GONE);
            viewHolder.mCountDownTips.setVisibility(View.VISIBLE);
            viewHolder.mCountDownTips.setText("立即领取");
            // These two flags are read only by the countdown image's click branch in onClick.
            viewHolder.mEnableClickCountDownImg = true;
            viewHolder.mDisableClickCountDownImg = false;
        } else if (residueTime == -1) {
            viewHolder.mCountDown.setVisibility(View.GONE);
            viewHolder.mCountDownTips.setVisibility(View.VISIBLE);
            viewHolder.mCountDownTips.setText("稍后领取");
            // mEnableClickCountDownImg keeps its earlier value here. onClick tests the disable
            // flag first, so the "done for today" toast wins even if the enable flag is still
            // true.
            viewHolder.mDisableClickCountDownImg = true;
        }

        // Glide loads the avatar URL into the rounded image; the request is tied to that view.
        Glide.with(viewHolder.mUserAvatar).load(mainUserInfo.getData().getUserhead()).into(viewHolder.mUserAvatar);

        List<MainHeaderTaskBean> taskBeans = mainUserInfo.getTaskBeanList();

        // All four slots are cleared and hidden first, so a recycled holder shows no bubbles left
        // from an earlier item. Only slots that get a task below are made visible again.
        viewHolder.mLeftTopLay.clearAnimation();
        viewHolder.mRightTopLay.clearAnimation();
        viewHolder.mLeftBottomLay.clearAnimation();
        viewHolder.mRightBottomLay.clearAnimation();
        viewHolder.mLeftTopLay.setVisibility(View.GONE);
        viewHolder.mRightTopLay.setVisibility(View.GONE);
        viewHolder.mLeftBottomLay.setVisibility(View.GONE);
        viewHolder.mRightBottomLay.setVisibility(View.GONE);
        // A null or empty task list returns here, after the slots are hidden.
        if(taskBeans == null || taskBeans.isEmpty()){
            return;
        }
        MainHeaderTaskBean taskBean;
        // Task i fills slot i in the order left-top, right-top, left-bottom, right-bottom, and the
        // switch ignores entries past index 3. For example, three tasks leave the right-bottom
        // slot hidden.
        for(int i = 0;i < taskBeans.size();i ++){
            taskBean = taskBeans.get(i);
            switch (i){
                case 0:
                    viewHolder.mLeftTopTaskBean = taskBean;
                    // The label shows the task's gold string unless it is "0", in which case it
                    // shows the ad gold. For example, gold "0" with adGold 50 shows "50", and gold
                    // "20" shows "20".
                    viewHolder.mLeftTopGold.setText("0".equals(taskBean.getGold()) ? ("" + taskBean.getAdGold()) : taskBean.getGold());
                    viewHolder.mLeftTopName.setText(taskBean.getName());
                    viewHolder.mLeftTopLay.setVisibility(View.VISIBLE);
                    // Each shown slot starts bobbing; the shared animation instance is created on
                    // the first call.
                    startAnimation(viewHolder,viewHolder.mLeftTopLay);
                    break;
                case 1:
                    viewHolder.mRightTopTaskBean = taskBean;
                    viewHolder.mRightTopGold.setText("0".equals(taskBean.getGold()) ? ("" + taskBean.getAdGold()) : taskBean.getGold());
                    viewHolder.mRightTopName.setText(taskBean.getName());
                    viewHolder.mRightTopLay.setVisibility(View.VISIBLE);
                    startAnimation(viewHolder,viewHolder.mRightTopLay);
                    break;
                case 2:
                    viewHolder.mLeftBottomTaskBean = taskBean;
                    viewHolder.mLeftBottomGold.setText("0".equals(taskBean.getGold()) ? ("" + taskBean.getAdGold()) : taskBean.getGold());
                    viewHolder.mLeftBottomName.setText(taskBean.getName());
                    viewHolder.mLeftBottomLay.setVisibility(View.VISIBLE);
                    startAnimation(viewHolder,viewHolder.mLeftBottomLay);
                    break;
                case 3:
                    viewHolder.mRightBottomTaskBean = taskBean;
                    viewHolder.mRightBottomGold.setText("0".equals(taskBean.getGold()) ? ("" + taskBean.getAdGold()) : taskBean.getGold());
                    viewHolder.mRightBottomName.setText(taskBean.getName());
                    viewHolder.mRightBottomLay.setVisibility(View.VISIBLE);
                    startAnimation(viewHolder,viewHolder.mRightBottomLay);
                    break;
            }
        }


    }

    /**
     * Restarts the bobbing on one slot: any running animation on the view is cleared, then the
     * holder's single repeating animation is started on it. A null view or holder does nothing.
     */
    private void startAnimation(ViewHolder viewHolder,View view){
        if(view == null || viewHolder == null){
            return ;
        }

        stopAnimation(view);
        // One animation instance is created per holder and reused by every slot. It moves 15 px
        // down and reverses without end.
        if(viewHolder.mAnimation == null){
            viewHolder.mAnimation = new TranslateAnimation(0,0,0,15);
            viewHolder.mAnimation.setDuration(500);
            viewHolder.mAnimation.setRepeatMode(Animation.REVERSE);
            viewHolder.mAnimation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(viewHolder.mAnimation);

    }

    /**
     * Stops whatever animation the view is running; a null view is ignored.
     */
    private void stopAnimation(View view){
        if(view == null){
            return ;
        }

        view.clearAnimation();

    }

    /**
     * This and the three overrides below only delegate to the base class and add no behaviour of
     * their own.
     */
    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
    }

    /**
     * One object serves as the click handler, the countdown end listener, the GoldListener for
     * HomeAddGoldPresenter and the attach listener of the countdown view. All of those callbacks
     * share the fields below.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountdownView.OnCountdownEndListener, GoldListener, View.OnAttachStateChangeListener {

        private RoundedImageView mUserAvatar;
        private NumberTextView mUserGold;
        private TextView mUserName;
        private TextView mUserStepSyn;
        private NumberTextView mUserStepCount;
        private ImageView mSignIn;
        private ImageView mAnalysis;
        private CircleBar mCircleBar;
        private CountdownView mCountDown;
        private ImageView mCountDownImg;
        private TextView mCountDownTips;
        private TextView mLeftTopGold;
        private TextView mLeftTopName;
        private TextView mLeftBottomGold;
        private TextView mLeftBottomName;
        private TextView mRightTopGold;
        private TextView mRightTopName;
        private TextView mRightBottomGold;
        private TextView mRightBottomName;

        /**
         * Local running gold total, seeded on bind and raised in jump() by each tapped task's
         * gold.
         */
        private int mCoinCount;
        /**
         * A new presenter is created for each gold-earning tap in clickTask; its results come back
         * to onFetchGoldSuccess or onFetchGoldFail.
         */
        private HomeAddGoldPresenter mAddGoldPresenter;
        private HomeMainUserInfo mUserInfo;
        /**
         * Milliseconds left when the countdown view last detached. 0 means nothing is restarted on
         * attach.
         */
        private long mCountDownTime;
        private boolean mEnableClickCountDownImg;
        private boolean mDisableClickCountDownImg;

        private RelativeLayout mLeftTopLay;
        private RelativeLayout mLeftBottomLay;
        private RelativeLayout mRightTopLay;
        private RelativeLayout mRightBottomLay;
        /**
         * The task shown in each slot, set on bind and read when that slot is tapped.
         */
        private MainHeaderTaskBean mLeftTopTaskBean;
        private MainHeaderTaskBean mLeftBottomTaskBean;
        private MainHeaderTaskBean mRightTopTaskBean;
        private MainHeaderTaskBean mRightBottomTaskBean;

        /**
         * Bobbing animation shared by all four slots, created lazily in startAnimation.
         */
        private Animation mAnimation;

        /**
         * Container that receives one transparent overlay per coin flight.
         */
        private RelativeLayout mRootLay;
        /**
         * The overlay, start position and coin image of the most recent tap; each tap overwrites
         * them.
         */
        private ViewGroup mAnimMaskLayout;
        private int[] mStartLocation;
        private ImageView mBall;

        /**
         * Views are looked up once per holder, and every listener is registered here rather than
         * on bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserAvatar = itemView.findViewById(R.id.user_avatar);
            mUserGold = itemView.findViewById(R.id.user_gold);
            mUserName = itemView.findViewById(R.id.user_name);
            mUserStepSyn = itemView.findViewById(R.id.we_chat_syn);
            mUserStepCount = itemView.findViewById(R.id.step_count);
            mSignIn = itemView.findViewById(R.id.iv_sign_in);
            mAnalysis = itemView.findViewById(R.id.iv_analysis);
            mCircleBar = itemView.findViewById(R.id.circle_progress);
            mCountDown = itemView.findViewById(R.id.count_down_view);
            mCountDownImg = itemView.findViewById(R.id.count_down_img);
            mCountDownTips = itemView.findViewById(R.id.count_down_tips);
            mLeftTopGold = itemView.findViewById(R.id.task_gold_left_top);
            mLeftTopName = itemView.findViewById(R.id.task_name_left_top);
            mLeftBottomGold = itemView.findViewById(R.id.task_gold_left_bottom);
            mLeftBottomName = itemView.findViewById(R.id.task_name_left_bottom);
            mRightTopGold = itemView.findViewById(R.id.task_gold_right_top);
            mRightTopName = itemView.findViewById(R.id.task_name_right_top);
            mRightBottomGold = itemView.findViewById(R.id.task_gold_right_bottom);
            mRightBottomName = itemView.findViewById(R.id.task_name_right_bottom);
            mRootLay = itemView.findViewById(R.id.main_user_info_lay);
            mLeftTopLay = itemView.findViewById(R.id.task_lay_left_top);
            mLeftBottomLay = itemView.findViewById(R.id.task_lay_left_bottom);
            mRightTopLay = itemView.findViewById(R.id.task_lay_right_top);
            mRightBottomLay = itemView.findViewById(R.id.task_lay_right_bottom);

            mSignIn.setOnClickListener(this);
            mAnalysis.setOnClickListener(this);
            mCountDownImg.setOnClickListener(this);
            mUserStepSyn.setOnClickListener(this);
            mCountDown.setOnCountdownEndListener(this);
            // The attach listener is on the countdown view itself, so its remaining time is saved
            // and restored as that view leaves and rejoins the window.
            mCountDown.addOnAttachStateChangeListener(this);
            mLeftTopLay.setOnClickListener(this);
            mLeftBottomLay.setOnClickListener(this);
            mRightTopLay.setOnClickListener(this);
            mRightBottomLay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click returns early when ClickUtil.enableClickTask() is false.
            if (itemView == null || !ClickUtil.enableClickTask()) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.iv_sign_in) {
                Intent intent = new Intent(context, SignActivity.class);
                context.startActivity(intent);
            } else if (viewId == R.id.task_lay_left_top) {
                // After clickTask starts the coin flight, the slot is stopped and hidden at once.
                // It stays hidden until the next bind shows it again.
                clickTask(v, context, mLeftTopTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_TOP);
                mLeftTopLay.clearAnimation();
                mLeftTopLay.setVisibility(View.GONE);
            } else if (viewId == R.id.task_lay_left_bottom) {
                clickTask(v, context, mLeftBottomTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_BOTTOM);
                mLeftBottomLay.clearAnimation();
                mLeftBottomLay.setVisibility(View.GONE);
            } else if (viewId == R.id.task_lay_right_top) {
                clickTask(v, context, mRightTopTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP);
                mRightTopLay.clearAnimation();
                mRightTopLay.setVisibility(View.GONE);
            } else if (viewId == R.id.task_lay_right_bottom) {
                clickTask(v, context, mRightBottomTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_BOTTOM);
                mRightBottomLay.clearAnimation();
                mRightBottomLay.setVisibility(View.GONE);
            } else if (viewId == R.id.we_chat_syn) {
                // Triggers the step sync, then posts SynWeChatEvent(true) so other subscribers
                // react.
                SynWeChatStepUtil.synWeChatStep();
                SynWeChatEvent event = new SynWeChatEvent(true);
                EventBus.getDefault().post(event);
            } else if (viewId == R.id.count_down_img) {
                // Checked before the enable flag, so residueTime -1 blocks claiming even if the
                // enable flag is still set.
                if (mDisableClickCountDownImg) {
                    ToastUtils.showShort("今日限时任务已全部完成，请明天再来");
                    return;
                }
                if (mEnableClickCountDownImg) {
                    // 领取金币
                    EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo",
                            GoldEvent.POSITION_HOME, ""));
                } else {
                    // 弹出倒计时对话框
                    long time = mCountDown.getRemainTime();
                    // The countdown's remaining milliseconds go to whoever shows the countdown
                    // dialog.
                    EventBus.getDefault().post(new ShowCountDownDialogEvent(true, time));
                }
            }
        }

        /**
         * When the countdown finishes, the view switches to the same claimable state as
         * residueTime 0. It also posts the same GoldEvent that tapping the image would, so the
         * claim fires without a tap.
         */
        @Override
        public void onEnd(CountdownView countdownView) {
            if (mCountDown == null || mCountDownTips == null || countdownView == null) {
                return;
            }
            long time = countdownView.getRemainTime();
            LogUtil.e(TAG,"CountdownView end RemainTime = " + time);
            // Reset so a later reattach does not restart a finished countdown.
            mCountDownTime = 0;
            mCountDown.setVisibility(View.GONE);
            mCountDownTips.setVisibility(View.VISIBLE);
            mCountDownTips.setText("立即领取");
            mEnableClickCountDownImg = true;
            mDisableClickCountDownImg = false;
            LogUtil.e(TAG,"CountdownView end ----- ");
            EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo",
                    GoldEvent.POSITION_HOME, ""));
        }

        /**
         * Nothing happens for a null bean or an empty task string: no coin flight, no gold
         * request, no jump. Otherwise the 800 ms coin flight starts first and the 1100 ms delayed
         * jump runs after it has ended.
         */
        private void clickTask(View v, Context context, MainHeaderTaskBean taskBean, int position) {
            if (context == null || taskBean == null || TextUtils.isEmpty(taskBean.getTask())) {
                return;
            }
            // 设置金币移动到用户信息处的动画
            setAnim(v, taskBean, position);

            // Only the four guide task types send a gold request here; every other type skips it
            // and goes straight to jump().
            if (isAddGold(taskBean.getTask())) {
                // Passing this as the listener routes the presenter's result to onFetchGoldSuccess
                // or onFetchGoldFail.
                mAddGoldPresenter = new HomeAddGoldPresenter(context, this);
                mAddGoldPresenter.addGold(taskBean);
            }
            // 跳转
            jump(context, taskBean,position);
        }

        /**
         * The work is posted through NExecutor with an 1100 ms delay. If mUserGold is null or
         * ClickUtil.enableClick() is false when it runs, no gold is added and nothing opens.
         */
        private void jump(Context context, MainHeaderTaskBean taskBean, int position) {
            LogUtil.e(TAG,"start jump --------------------- ");
            NExecutor.postUIDelay(new NTask() {
                @Override
                public void run() {
                    LogUtil.e(TAG,"start run mUserGold = " + mUserGold);
                    if (mUserGold == null || !ClickUtil.enableClick()) {
                        return;
                    }
                    // The gold added uses the same "0" rule as the slot label. For example, gold
                    // "0" with adGold 30 adds 30, taking mCoinCount from 100 to 130.
                    int gold = StringUtils.parseInt("0".equals(taskBean.getGold()) ? taskBean.getAdGold()
                            : taskBean.getGold());
                    mCoinCount += gold;
                    if (mUserInfo != null && mUserInfo.getData() != null) {
                        // Writing the total back into the item's data means a later bind of the
                        // same item shows the raised gold.
                        mUserInfo.getData().setGold(mCoinCount);
                    }
                    mUserGold.setNumberString("" + mCoinCount);
                    LogUtil.e(TAG,"start run mCoinCount = " + mCoinCount);

                    // The task string picks the destination; the first four cases are fixed task
                    // names and anything else goes to DispatchActivity.
                    if ("index_guideXyx".equals(taskBean.getTask())) {
                        HomeViewPageEvent event = new HomeViewPageEvent(HomeViewPageEvent.HOME_CMGAME_PAGE);
                        EventBus.getDefault().post(event);
                        LogUtil.e(TAG,"打开小游戏  ");
                    } else if ("index_guideXcx".equals(taskBean.getTask())) {
                        SynWeChatStepUtil.synWeChatStep();
                        SynWeChatEvent event = new SynWeChatEvent(true);
                        EventBus.getDefault().post(event);
                        LogUtil.e(TAG,"打开小程序  ");
                    } else if ("index_adPop".equals(taskBean.getTask())) {
                        // adtype "1" posts the JL dialog event carrying the ad gold and ad task
                        // id; any other adtype posts the TT dialog event without them.
                        if ("1".equals(taskBean.getAdtype())) {//激励视频
                            ShowAdDialogEvent event = new ShowAdDialogEvent(true, ShowAdDialogEvent.JL_DIALOG);
                            event.setGold(taskBean.getAdGold());
                            event.setTaskId(taskBean.getAdTaskid());
                            EventBus.getDefault().post(event);
                        } else {//信息流
                            EventBus.getDefault().post(new ShowAdDialogEvent(true, ShowAdDialogEvent.TT_DIALOG));
                        }
                        LogUtil.e(TAG,"打开弹框  ");
                    } else if ("index_guideSign".equals(taskBean.getTask())) {
                        if (context == null) {
                            return;
                        }
                        Intent intent = new Intent(context, SignActivity.class);
                        context.startActivity(intent);
                        LogUtil.e(TAG,"打开签到界面  ");
                    } else if ("index_guideLottery".equals(taskBean.getTask())) {
                        if (context == null) {
                            return;
                        }
                        Intent lottery = new Intent(context, CircleLotteryActivity.class);
                        context.startActivity(lottery);
                        LogUtil.e(TAG,"打开大转盘  ");
                    } else {
                        // "index_video" is rewritten by adtype: "1" becomes "index_tencentVideo"
                        // and anything else becomes "rewardVideo". Other types pass through
                        // unchanged, along with the slot position.
                        String type = taskBean.getTask();
                        if("index_video".equals(type)){
                            if("1".equals(taskBean.getAdtype())){//腾讯
                                type = "index_tencentVideo";
                            }else{
                                type = "rewardVideo";
                            }
                        }

                        if (context == null) {
                            return;
                        }
                        LogUtil.e(TAG,"打开视频 type = " + type);
                        DispatchActivity.jumpToDispatchActivity(context, type, taskBean.getAdGold(),taskBean.getTaskid(),taskBean.getAdTaskid(), position);
                    }

                }
            }, 1100);

        }

        /**
         * On success, GetTaskListEvent is posted after 1200 ms. The gold value is only logged,
         * since jump() has already added the task's gold locally.
         */
        @Override
        public void onFetchGoldSuccess(int gold, String msg) {
            NExecutor.postUIDelay(new NTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetTaskListEvent());
                }
            }, 1200);
            LogUtil.e(TAG,"msg = " + msg + " gold = " + gold);
        }

        /**
         * Failure is only logged; the local count added in jump() is not rolled back.
         */
        @Override
        public void onFetchGoldFail(String msg) {
            LogUtil.e(TAG,"errMsg = " + msg);
        }

        /**
         * True only for the four guide task names below; a null or other task returns false.
         */
        private boolean isAddGold(String taskType) {
            boolean isAddGold = false;
            if ("index_guideXcx".equals(taskType)
                    || "index_guideSign".equals(taskType)
                    || "index_guideXyx".equals(taskType)
                    || "index_guideLottery".equals(taskType)) {
                isAddGold = true;
            }
            LogUtil.e(TAG,"taskType = " + taskType + " isAddGold = " + isAddGold);
            return isAddGold;
        }

        /**
         * 设置金币移动到用户信息处的动画
         */
        private void setAnim(final View v, MainHeaderTaskBean taskBean, int position) {
            // Without a context no coin is created, but clickTask still sends the gold request and
            // schedules the jump.
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            // Window coordinates of the tapped slot, used as the coin's starting margins.
            mStartLocation = new int[2];
            v.getLocationInWindow(mStartLocation);
            mAnimMaskLayout = null;
            // A new overlay is added to mRootLay for each tap and the field now points at it.
            mAnimMaskLayout = createAnimLayout(context);
            mBall = new ImageView(context);
            mBall.setImageResource(R.drawable.top_icon_gold);
            mAnimMaskLayout.addView(mBall);
            // Returns the same coin view after giving it margins, so ball and mBall are the same
            // view at this point.
            final View ball = addViewToAnimLayout(mAnimMaskLayout, mBall, mStartLocation);

            int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
            // The gold counter's window position is the flight target.
            mUserGold.getLocationInWindow(endLocation);
            // 计算位移
            int endX = endLocation[0] - mStartLocation[0] + 40;// 动画位移的X坐标
            int endY = endLocation[1] - mStartLocation[1] + 40;// 动画位移的y坐标
            // Worked example: slot at (600, 400) and gold counter at (100, 80) give endX = 100 -
            // 600 + 40 = -460 and endY = 80 - 400 + 40 = -280. The coin starts at margins (630,
            // 410) and ends near (170, 130).
            TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    endY);
            // X moves linearly while Y accelerates, so the coin follows a curve instead of a
            // straight line.
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            // Shrinks the coin from 0.6 to 0.1 of its size on both axes.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 0.1f, 0.6f,
                    0.1f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatCount(0);// 动画重复执行的次数
            scaleAnimation.setFillAfter(true);

            // false lets each child keep its own interpolator; the 800 ms duration set on the set
            // applies to all three children.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(800);// 动画的执行时间

            ball.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The tapped slot disappears as the coin leaves it.
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // Hides the tapped slot and removes the coin and its overlay once the flight
                // ends.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (v != null) {
                        v.clearAnimation();
                        v.setVisibility(View.GONE);
                    }
                    if (set != null) {
                        set.cancel();
                    }
                    if (animation != null) {
                        animation.cancel();
                    }
                    if (mBall != null) {
                        mBall.setVisibility(View.GONE);
                    }
                    // The coin's overlay goes with it
                    if (ball.getParent() != null) {
                        // The coin's parent is its overlay, so removing the parent from mRootLay
                        // takes both off screen.
                        mRootLay.removeView((View) ball.getParent());
                    }
                    if (mAnimMaskLayout != null) {
                        // Empties the most recent overlay, which the mAnimMaskLayout field refers
                        // to.
                        mAnimMaskLayout.removeAllViews();
                    }
                }
            });
        }

        /**
         * A full-size transparent RelativeLayout with id Integer.MAX_VALUE is added on top of
         * mRootLay to host the flying coin. A new one is added for each tap and removed when its flight ends.
         */
        private ViewGroup createAnimLayout(Context context) {
            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lp);
            int id = Integer.MAX_VALUE;
            layout.setId(id);
            layout.setBackgroundResource(android.R.color.transparent);
            // Added as the last child, the overlay draws above the rest of mRootLay.
            mRootLay.addView(layout);
            return layout;
        }

        /**
         * Places the coin at the given window position offset by 30 px right and 10 px down, using
         * margins. For example, (600, 400) gives margins (630, 410). The parent argument is not
         * used; the view was already added by the caller.
         */
        private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                         int[] location) {
            int x = location[0] + 30;
            int y = location[1] + 10;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x;
            lp.topMargin = y;
            view.setLayoutParams(lp);

            return view;
        }

        /**
         * Resumes a countdown saved on detach; a saved 0 leaves the view as it is.
         */
        @Override
        public void onViewAttachedToWindow(View view) {
            if (mCountDown != null && mCountDownTime > 0) {
                mCountDown.start(mCountDownTime);
            }
            LogUtil.e(TAG,"CountDown onViewAttachedToWindow  CountDownTime = " + mCountDownTime);
        }

        /**
         * Saves the remaining time as the view leaves the window. For example, scrolling away with
         * 45 s left saves 45000, and reattaching restarts from 45000.
         */
        @Override
        public void onViewDetachedFromWindow(View view) {
            if (mCountDown != null) {
                mCountDownTime = mCountDown.getRemainTime();
            }
            LogUtil.e(TAG,"CountDown onViewDetachedFromWindow  CountDownTime = " + mCountDownTime);
        }
    }
}
