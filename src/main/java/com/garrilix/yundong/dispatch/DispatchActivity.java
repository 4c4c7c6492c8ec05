package com.garrilix.yundong.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.JLLoadEvent;
import com.garrilix.yundong.Ui.CpuAdActivity;
import com.garrilix.yundong.Ui.MainPageActivity;
import com.garrilix.yundong.Ui.NativeVerticalVideoActivity;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.StringUtils;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.game.center.activity.GamesSplashActivity;
import com.garrilix.yundong.h5game.H5GamesActivity;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;
import com.garrilix.yundong.lottery.presenter.RewardVideoPresenter;
import com.tencent.tmsecure.ad.ui.TxUiManage;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tmsdk.module.ad.StyleAdEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the task its type names, then closes: "rewardVideo" plays a CSJ reward video, the Tencent
 * video types show a Tencent video ad, "news" opens the news reading page, "drawVideo" the
 * vertical video ad, "gameCenter" the game centre (after its splash), "h5Game" the H5 games and
 * "mainPage" the older tab page. Any other name does nothing.
 */
public class DispatchActivity extends Activity {

    private static final String TAG = "DispatchActivity";
    private static final String KEY_TYPE = "type";
    private static final String KEY_GOLD = "gold";
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_AD_TASK_ID = "adTaskId";
    private static final String KEY_POSITION = "position";

    private RewardVideoPresenter mRewardVideoPresenter;

    /** A task named by a deep link; data is its gold, if any. */
    public static void jumpToDispatchActivity(Context context, String type, String data) {
        // A deep link's data is passed as the gold, at the home position.
        jumpToDispatchActivity(context, type, data, GoldEvent.POSITION_HOME);
    }

    public static void jumpToDispatchActivity(Context context, String type, String gold, int position) {
        // No task or ad task id.
        jumpToDispatchActivity(context, type, gold, "", "", position);
    }

    public static void jumpToDispatchActivity(Context context, String type, String adGold, String taskId,
                                              String adTaskId, int position) {
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GOLD, adGold);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_AD_TASK_ID, adTaskId);
        intent.putExtra(KEY_POSITION, position);
        // A context that is not an activity must start it in a new task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra(KEY_TYPE);
        int gold = StringUtils.parseInt(intent.getStringExtra(KEY_GOLD));
        String taskId = intent.getStringExtra(KEY_TASK_ID);
        // Falls back to adTaskId when taskId is empty; if both are empty, it stays empty.
        if (TextUtils.isEmpty(taskId)) {
            taskId = intent.getStringExtra(KEY_AD_TASK_ID);
        }
        // A missing position counts as home.
        int position = intent.getIntExtra(KEY_POSITION, GoldEvent.POSITION_HOME);
        LogUtil.i(TAG, "type = " + type + " gold = " + gold + " taskId = " + taskId + " position = " + position);

        if ("rewardVideo".equals(type)) {
            // The presenter closes this screen when the video closes or fails.
            mRewardVideoPresenter = new RewardVideoPresenter(this, gold, "", true);
            mRewardVideoPresenter.setParam(position, taskId);
            mRewardVideoPresenter.setCloseActivity(true);
            mRewardVideoPresenter.showRewardVideo(AdCodeIdUtils.getTTHomeItemRewardVideoCodeId());
            // Returning before finish keeps this screen as the video's host.
            return;
        }
        if ("jlvideo".equals(type) || "index_tencentVideo".equals(type) || "lotteryTencentVideo".equals(type)) {
            // "index_tencentVideo" earns "index_videoInstall"; "jlvideo" and "lotteryTencentVideo"
            // earn "videoInstall".
            String goldType = "index_tencentVideo".equals(type) ? "index_videoInstall" : "videoInstall";
            // finish follows at once. The listener is a static class with no link to this
            // activity, so it can outlive it.
            TxUiManage.showVideoAd(this, gold, true, true, new TencentVideoListener(goldType, position, taskId));
        } else if ("news".equals(type)) {
            startActivity(new Intent(this, CpuAdActivity.class));
        } else if ("drawVideo".equals(type)) {
            startActivity(new Intent(this, NativeVerticalVideoActivity.class));
        } else if ("gameCenter".equals(type)) {
            startActivity(new Intent(this, GamesSplashActivity.class));
        } else if ("h5Game".equals(type)) {
            startActivity(new Intent(this, H5GamesActivity.class));
        } else if ("mainPage".equals(type)) {
            startActivity(new Intent(this, MainPageActivity.class));
        }
        // Every branch but rewardVideo closes here, unknown types included.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only rewardVideo makes a presenter.
        if (mRewardVideoPresenter != null) {
            mRewardVideoPresenter.onDestroy();
        }
    }

    /**
     * An install earns the gold of the given type at the given position; a load failure is told to
     * that position.
     */
    private static class TencentVideoListener implements AdStateListener {
        /**
         * Copied at creation, since the activity is gone by the time the ad calls back.
         */
        private final String goldType;
        private final int position;
        private final String taskId;

        TencentVideoListener(String goldType, int position, String taskId) {
            this.goldType = goldType;
            this.position = position;
            this.taskId = taskId;
        }

        @Override
        public void onLoadFail(String errorMessage) {
            LogUtil.e("JLSdk", "onLoadFail " + errorMessage);
            EventBus.getDefault().post(new JLLoadEvent(true, position));
        }

        @Override
        public void onAdDisplay(StyleAdEntity styleAdEntity) {
            LogUtil.e("JLSdk", "onAdDisplay " + goldType);
        }

        @Override
        public void onClosed(TaskStatus taskStatus) {
            LogUtil.e("JLSdk", "onClosed " + taskStatus);
        }

        @Override
        public void onAdClick(StyleAdEntity styleAdEntity) {
            LogUtil.e("JLSdk", "onAdClick " + goldType);
        }

        @Override
        public void onDownloadStart(StyleAdEntity styleAdEntity) {
            // A download alone earns nothing; only onInstalled claims gold.
            ToastUtils.showShort("安装完成后, 才能获得金币哦!");
        }

        @Override
        public void onDownloadFinished(StyleAdEntity styleAdEntity, String apkPath) {
            LogUtil.e("JLSdk", "onDownloadFinished " + apkPath);
        }

        @Override
        public void onInstalled(StyleAdEntity styleAdEntity, String pkgName) {
            // Install is the only event that posts gold. Display, click and download only log or
            // toast.
            GoldEvent goldEvent = new GoldEvent(true, goldType, position, taskId);
            goldEvent.setAction("3");
            EventBus.getDefault().post(goldEvent);
        }

        @Override
        public void onAppActive(StyleAdEntity styleAdEntity) {
            LogUtil.e("JLSdk", "onAppActive " + goldType);
        }
    }
}
