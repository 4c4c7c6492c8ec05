/*
 * Shows the signed-in user's profile card as one row of a multitype RecyclerView list.
 * onCreateViewHolder inflates the card layout. The ViewHolder looks up its views once and
 * registers itself as the click listener for three buttons. onBindViewHolder copies the fields of
 * the item's data object into those views. Clicks open the profit list or withdrawal screens and
 * record an analytics event; the share button instead opens a test screen in debug builds or
 * starts a WeChat step sync otherwise.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.HomeMeUserInfo;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.ProfitListActivity;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.DisplayUtil;
import com.garrilix.yundong.Utils.SynWeChatStepUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.View.NumberTextView;
import com.garrilix.yundong.View.RoundedImageView;
import com.garrilix.yundong.test.AppTestControlActivity;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class MeUserInfoItemViewBinder extends ItemViewBinder<HomeMeUserInfo, MeUserInfoItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the inflated view to the parent
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.home_me_user_info_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeUserInfo item) {
        // When the data object is null the holder is not touched at all, so a recycled card keeps
        // the values of its previous bind.
        if (item.getData() == null) {
            return;
        }
        // The context comes from one of the holder's own views and is needed to format the sign-in
        // string resource with the registration time.
        Context ctx = holder.mUserSignTime.getContext();
        if (ctx == null) {
            return;
        }
        holder.mUserCity.setText(item.getData().getCity());
        holder.mUserName.setText(item.getData().getNickname());
        holder.mUserSignTime.setText(ctx.getString(R.string.home_me_sign_in_time, item.getData().getRegTime()));
        // Concatenating with an empty string turns the gold value into the string that
        // NumberTextView takes.
        holder.mMyCoin.setNumberString("" + item.getData().getGold());
        holder.mEnableWithdrawalRmb.setText(item.getData().getMoney());
        // The yuan suffix is set again on every bind, before the number string.
        holder.mTotalWithdrawalRmb.setPostfixString("元");
        // TextUtils.isEmpty is true for both null and an empty string, and in either case the
        // total shows "0" instead of a blank.
        if (!TextUtils.isEmpty(item.getData().getWithdraw())) {
            holder.mTotalWithdrawalRmb.setNumberString(""+item.getData().getWithdraw());
        }else{
            holder.mTotalWithdrawalRmb.setNumberString("0");
        }

        // The step total is converted to a string and passed through DisplayUtil.viewNumFormat
        // before it is shown.
        holder.mTotalStepCount.setText(DisplayUtil.viewNumFormat(""+item.getData().getTotal_steps()));
        // Glide ties the request to the avatar view, and loading into the same view replaces any
        // earlier request left from a recycled bind.
        Glide.with(holder.mUserAvatar).load(item.getData().getUserhead()).into(holder.mUserAvatar);

    }

    /**
     * One holder serves as the listener for all three buttons and tells them apart by view id in
     * onClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView mUserAvatar;
        private TextView mUserCity;
        private TextView mUserName;
        private TextView mUserSignTime;

        private NumberTextView mMyCoin;
        private TextView mEnableWithdrawalRmb;
        private NumberTextView mTotalWithdrawalRmb;
        private NumberTextView mTotalStepCount;
        private TextView mCheckDetail;
        private TextView mWithdrawalBtn;
        private TextView mShare;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserAvatar = itemView.findViewById(R.id.user_avatar);
            mUserCity = itemView.findViewById(R.id.city);
            mUserName = itemView.findViewById(R.id.user_name);
            mUserSignTime = itemView.findViewById(R.id.sign_in_time);
            mMyCoin = itemView.findViewById(R.id.my_coin);
            mEnableWithdrawalRmb = itemView.findViewById(R.id.money_rmb);
            mTotalWithdrawalRmb = itemView.findViewById(R.id.total_withdrawal);
            mTotalStepCount = itemView.findViewById(R.id.total_step);
            mCheckDetail = itemView.findViewById(R.id.check_coin);
            // Listeners are registered once here rather than in onBindViewHolder, so rebinding a
            // recycled holder never adds more listeners.
            mCheckDetail.setOnClickListener(this);
            mWithdrawalBtn = itemView.findViewById(R.id.check_rmb);
            mWithdrawalBtn.setOnClickListener(this);
            mShare=itemView.findViewById(R.id.share_btn);
            mShare.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (itemView == null || itemView.getContext() == null) {
                return;
            }
            Context ctx = itemView.getContext();
            if (viewId == R.id.check_coin) {
                ctx.startActivity(new Intent(ctx, ProfitListActivity.class));
                UmengUtil.getInstance().reportToUmengByType(ctx, "count_into_jinbi");
            } else if (viewId == R.id.check_rmb) {
                ctx.startActivity(new Intent(ctx, WithDrawActivity.class));
                UmengUtil.getInstance().reportToUmengByType(ctx, "count_into_withdraw");
            } else if (viewId == R.id.share_btn) {
                // Debug builds turn the share button into an entry to the test control screen.
                // Release builds run the step sync first and only then post SynWeChatEvent(true)
                // for subscribers.
                if(AppApplication.isDebug()){
                    ctx.startActivity(new Intent(ctx, AppTestControlActivity.class));
                }else {
                    SynWeChatStepUtil.synWeChatStep();
                    //同步微信后刷新
                    EventBus.getDefault().post(new SynWeChatEvent(true));
                }

            }
        }
    }
}
