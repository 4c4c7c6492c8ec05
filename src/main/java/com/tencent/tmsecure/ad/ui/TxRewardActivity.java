/*
 * Runs a reward ad page that either plays the ad's video on a SurfaceView or, for the app type,
 * shows the ad card at once, while a countdown decides when the close icon or skip label appears.
 * Launch options come from the Intent. A listener registered with AdStateListenerManage then
 * records each ad event in taskStatus, reports it to the ad manager and to an outer listener, and
 * submits task steps. taskStatus later picks the close dialog's text and decides what onResume
 * does once a download, install or activation has happened. Every close path calls onClosed and
 * then requestFinish.
 */
package com.tencent.tmsecure.ad.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmsecure.ad.R;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.AdStateListenerManage;
import com.tencent.tmsecure.ad.util.CustomDialog;
import com.tencent.tmsecure.ad.util.ListenTask;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tencent.tmsecure.ad.util.ToolUtil;
import com.tencent.tmsecure.ad.util.TxAdManage;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.Random;

/**
 * 积分广告视频页
 */
public class TxRewardActivity extends TxBaseActivity implements View.OnClickListener {
    private static final String TAG = "TxRewardActivity";

    private RelativeLayout AdRl;
    private RelativeLayout AdMiddleRl;
    private RelativeLayout mRewardMain;

    private TextView tvCountDown;
    private TextView tvSkip;
    private ImageView shutIcon;

    private MediaPlayer mMediaPlayer;

    private TimeCount time;

    /**
     * These defaults hold only until receiveMessage reads the Intent. isVideoType picks the show
     * type, the timer length and whether a player is built. isExitConfirm decides whether the
     * close icon asks first, and initView clears it when the ad has no download URL.
     */
    private boolean isVideoType = true;
    private boolean isExitConfirm = true;
    /**
     * When true, an installed or active app makes onResume show an overlay asking the user to
     * launch it. When false, the page closes at once in those states.
     */
    private boolean isForceOpen = true;
    private RelativeLayout mFl_webView_layout;
    /**
     * Coin count from the Intent, 0 when absent. The card and the dialog both hide the coin label
     * unless it is above zero.
     */
    private int nShowCoin = 0;
    /**
     * Set once playback completes. The timer and the surface callback read it, so after the end
     * neither shows the countdown or skip label nor restarts the video.
     */
    private volatile boolean isVideoEnd = false;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;


    @Override
    public void onClick(View v) {
        // The skip label reveals the close icon and the middle card instead of closing. The
        // completion listener and the app-type branch of initView call this same path directly.
        // Clicks on the two ad layouts fall through to clickDownBtn.
        if (v.getId() == R.id.tvSkip) {
            shutIcon.setVisibility(View.VISIBLE);
            AdMiddleRl.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
            return;
        }
        clickDownBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jl_activity_tx_reward);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must come before the show type and timer choice below, since both read isVideoType.
        receiveMessage();

        mAdShowType = isVideoType ? TxUiManage.AdShowType.TYPE_VIDEO : TxUiManage.AdShowType.TYPE_APP;
        mRewardMain = findViewById(R.id.jl_reward_main);
        mRewardMain.setVisibility(View.VISIBLE);

        tvCountDown = findViewById(R.id.tvCountDown);

        // Video pages count down 18 seconds and app pages 10, ticking once per second.
        if (isVideoType) {
            time = new TimeCount(18000, 1000);
        } else {
            time = new TimeCount(10000, 1000);
        }

        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);

        shutIcon = findViewById(R.id.shut);
        shutIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without confirmation, the close reports the current taskStatus and finishes at
                // once.
                if (isExitConfirm) {
                    showTipDialog(mContext, taskStatus);
                } else {
                    AdStateListenerManage.getInstance().onClosed(taskStatus);
                    requestFinish();
                }
            }
        });

        AdRl = findViewById(R.id.ad_rl);
        AdRl.setOnClickListener(this);

        AdMiddleRl = findViewById(R.id.fl_view_layout);
        // Both ad layouts route to onClick, which sends any click other than the skip label to
        // clickDownBtn.
        AdMiddleRl.setOnClickListener(this);

        // Each callback stores the new taskStatus first, so the close dialog and onResume see the
        // latest event. It then informs the ad manager, and the outer listener if one is set.
        AdStateListenerManage.getInstance().setAdStateListener(new AdStateListener() {
            @Override
            public void onLoadFail(String error) {
                taskStatus = TaskStatus.LOAD_FAIL;
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onLoadFail(error);
                }
            }

            @Override
            public void onAdDisplay(StyleAdEntity styleAdEntity) {
                taskStatus = TaskStatus.DISPLAY;
                TxAdManage.getInstance().getAdManager().onAdDisplay(styleAdEntity);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onAdDisplay(styleAdEntity);
                }
                submitStep(1);
                if (isVideoType) {
                    // The task is built only once, from the page's own mAdEntity and mCoinTask
                    // rather than the callback argument, so repeated display events resubmit the
                    // same task. App-type pages submit nothing here.
                    if (null == mListenTask) {
                        mListenTask = new ListenTask();
                        mListenTask.setStyleAdEntity(mAdEntity);
                        mListenTask.setCoinTask(mCoinTask);
                    }
                    TxUiManage.processSubmitTask(getApplicationContext(), mListenTask);
                }
            }

            @Override
            public void onAdClick(StyleAdEntity styleAdEntity) {
                taskStatus = TaskStatus.CLICK;
                TxAdManage.getInstance().getAdManager().onAdClick(styleAdEntity);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onAdClick(styleAdEntity);
                }
                submitStep(2);
            }

            @Override
            public void onDownloadStart(StyleAdEntity styleAdEntity) {
                taskStatus = TaskStatus.DOWNLOAD_START;
                TxAdManage.getInstance().getAdManager().onAdAppDownloadStart(styleAdEntity);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onDownloadStart(styleAdEntity);
                }
            }

            @Override
            public void onDownloadFinished(StyleAdEntity styleAdEntity, String apkPath) {
                taskStatus = TaskStatus.DOWNLOAD_FINISH;
                TxAdManage.getInstance().getAdManager().onAdAppDownloadSucceed(styleAdEntity, apkPath);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onDownloadFinished(styleAdEntity, apkPath);
                }
            }

            @Override
            public void onInstalled(StyleAdEntity styleAdEntity, String pkgName) {
                taskStatus = TaskStatus.INSTALL;
                TxAdManage.getInstance().getAdManager().onAdAppInstall(styleAdEntity);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onInstalled(styleAdEntity, pkgName);
                }
            }

            @Override
            public void onAppActive(StyleAdEntity styleAdEntity) {
                taskStatus = TaskStatus.ACTIVE;
                TxAdManage.getInstance().getAdManager().onAdAppActive(styleAdEntity);
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onAppActive(styleAdEntity);
                }
                submitStep(9);
            }

            @Override
            public void onClosed(TaskStatus taskStatus) {
                if (sOuterAdStateListener != null) {
                    sOuterAdStateListener.onClosed(taskStatus);
                }
                requestFinish();
            }
        });

        getAndShow();

    }

    private void receiveMessage() {
        /**
         * 获取来自调用方的值
         */
        try {
            // Missing extras fall back to 0 coins and true for all three flags. Any exception is
            // printed and leaves the field defaults in place.
            Intent intent = getIntent();
            if (intent != null) {
                nShowCoin = intent.getIntExtra("coin", 0);
                isVideoType = intent.getBooleanExtra("isVideoType", true);
                isExitConfirm = intent.getBooleanExtra("isExitConfirm", true);
                isForceOpen = intent.getBooleanExtra("isForceOpen", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        final TextView item_ad_big_pic_sub_title = findViewById(R.id.item_ad_big_pic_sub_title);
        final ImageView item_ad_big_pic_middle_icon = findViewById(R.id.item_ad_big_pic_icon);
        final Button item_ad_big_pic_middle_btn = findViewById(R.id.item_ad_big_pic_btn);
        final TextView item_ad_big_pic_middle_title = findViewById(R.id.item_ad_big_pic_title);

        item_ad_big_pic_middle_title.setText(mAdEntity.mMainTitle);
        item_ad_big_pic_sub_title.setText(mAdEntity.mSubTitle);
        mMainImageLoader.showImageByThread(item_ad_big_pic_middle_icon, mAdEntity.mIconUrl);

        final TextView tv_ad_middle_title = findViewById(R.id.item_ad_big_pic_middle_title);
        final TextView tv_ad_middle_subtitle = findViewById(R.id.item_ad_big_pic_sub_middle_title);
        final ImageView iv_ad_middle_icon = findViewById(R.id.item_ad_big_pic_middle_icon);
        final TextView tv_ad_middle_rand = findViewById(R.id.num_down);
        final Button bt_ad_middle_down = findViewById(R.id.item_ad_big_pic_middle_btn);
        final TextView tv_ad_middle_coin = findViewById(R.id.item_ad_big_pic_middle_coin);

        // nextInt(8888) gives 0 to 8887, so the shown count lies between 6658 and 15545; for
        // example, 1234 gives 7892.
        Random random = new Random();
        int ran1 = random.nextInt(8888);
        int ran2 = 6658;
        tv_ad_middle_rand.setText("今日已有" + (ran1 + ran2) + "人领取奖励");

        tv_ad_middle_title.setText(mAdEntity.mMainTitle);
        tv_ad_middle_subtitle.setText(mAdEntity.mSubTitle);
        tv_ad_middle_coin.setText("+" + nShowCoin + "金币");
        // INVISIBLE keeps the label's space in the card, while the dialog uses GONE.
        tv_ad_middle_coin.setVisibility(nShowCoin > 0 ? View.VISIBLE : View.INVISIBLE);

        mPopImageLoader.showImageByThread(iv_ad_middle_icon, mAdEntity.mIconUrl);

        //设置动画
        ScaleAnimation sa = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f);
        RotateAnimation animation = new RotateAnimation(-5f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        sa.setDuration(1000);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(Animation.INFINITE);

        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        // Passing false lets each animation keep its own timing. The scale pulses between 95% and
        // full size every second, while the rotation swings between -5 and 5 degrees about the
        // centre every 100 ms, and both reverse forever.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(sa);
        set.addAnimation(animation);

        bt_ad_middle_down.startAnimation(set);

        //设置按钮内容
        if (!TextUtils.isEmpty(mAdEntity.mDownloadUrl)) {
            bt_ad_middle_down.setText("下载领取更多金币");
        } else {
            bt_ad_middle_down.setText("查看领金币");
            isExitConfirm = false;
        }

        if (isVideoType) {
            /**
             * 创建视频
             */
            mSurfaceView = new SurfaceView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mSurfaceView.setLayoutParams(layoutParams);

            // The container stays INVISIBLE while the surface is swapped in and is shown after the
            // callback is set. removeAllViews keeps a single surface in it.
            mFl_webView_layout = findViewById(R.id.fl_web_view_layout);
            mFl_webView_layout.setVisibility(View.INVISIBLE);
            mFl_webView_layout.removeAllViews();
            mFl_webView_layout.addView(mSurfaceView);
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // The first surface builds and prepares the player. A later surface, after the
                    // page returns, only reattaches the display and resumes playback.
                    if (null == mMediaPlayer) {
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDisplay(surfaceHolder);
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                Log.d("onVideoSizeChanged", "w:" + width + " h:" + height);

                                int fitWidth = mSurfaceView.getWidth();
                                int fitHeight = mSurfaceView.getHeight();
                                float videoWidth = mp.getVideoWidth();
                                float videoHeight = mp.getVideoHeight();

                                Log.i(TAG, String.format("startVideoPlayback @ video %dx%d - box %dx%d",
                                        (int) videoWidth, (int) videoHeight, fitWidth, fitHeight));

                                // keep the video's aspect ratio inside the surface box
                                float aspect = videoWidth / videoHeight;
                                // Compares the scale each side allows and fits to the tighter one.
                                // For a 1080x1920 box and a 1280x720 video, 1080/1280 = 0.84 is
                                // below 1920/720 = 2.67, so the width stays 1080 and the height
                                // becomes 1080 / 1.78 = 607.
                                if (fitWidth / videoWidth > fitHeight / videoHeight) {
                                    // limited by short height; restrict width
                                    fitWidth = (int) (fitHeight * aspect);
                                } else {
                                    // limited by narrow width; restrict height
                                    fitHeight = (int) (fitWidth / aspect);
                                }

                                Log.i(TAG, String.format("Scaled to %dx%d", fitWidth, fitHeight));

                                // set the calculated size
                                mSurfaceHolder.setFixedSize(fitWidth, fitHeight);

                            }
                        });
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Starts playback once preparation ends; the isPlaying check keeps
                                // it from starting a second time.
                                if (!mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.start();
                                }

                            }
                        });
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Marks the end before the click, so the timer stops showing the
                                // countdown and skip label. The click then reveals the close icon
                                // and card as the skip label would.
                                isVideoEnd = true;
                                onClick(tvSkip);
                            }
                        });
                        try {
                            // A bad URL or prepare failure is only logged. The player then never
                            // starts, and only the timer reveals the way out. Preparing runs off the
                            // main thread; onPrepared starts playback.
                            mMediaPlayer.setDataSource(mContext, Uri.parse(mAdEntity.mVideoUrl));
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mMediaPlayer.setDisplay(surfaceHolder);
                        // A video that has ended is not played again
                        if (!isVideoEnd) {
                            mMediaPlayer.start();
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                }
            });

            mFl_webView_layout.setVisibility(View.VISIBLE);

        } else {
            // App pages have no video: the card appears at once, and the close icon stays hidden
            // until the timer finishes.
            onClick(tvSkip);
            shutIcon.setVisibility(View.GONE);
        }

        // The timer starts only after the view is built, for both types; its onFinish is also
        // where the display event is sent.
        time.start();
        AdRl.setVisibility(View.VISIBLE);
        mRewardMain.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a download finishes, returning to the page checks whether the ad package is now
        // installed and, if so, passes the task on for the install step.
        if (taskStatus == TaskStatus.DOWNLOAD_FINISH) {
            if (null != mListenTask && null != mAdEntity) {
                boolean isInstall = ToolUtil.isPkgInstalled(getApplicationContext(), mAdEntity.mPkgName);
                if (isInstall)
                    TxUiManage.processInstalled(getApplicationContext(), mListenTask);
            }
        }
        if (taskStatus == TaskStatus.INSTALL || taskStatus == TaskStatus.ACTIVE) {
            if (isForceOpen) {
                // The overlay and its click handler are set up only once, and only when a task
                // exists. Without a task, nothing is shown and the page stays open.
                if (null == viewBg && null != mListenTask) {
                    viewBg = findViewById(R.id.rl_notify_open);
                    viewBg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Log.d("onResume", "ViewBg on click");
                            Context context = mContext.getApplicationContext();
                            // Opens the installed app through its launch intent, submits the task,
                            // then closes with ACTIVE.
                            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(mListenTask.getStyleAdEntity().mPkgName));
                            TxUiManage.processSubmitTask(getApplicationContext(), mListenTask);
                            AdStateListenerManage.getInstance().onClosed(TaskStatus.ACTIVE);
                            requestFinish();
                        }
                    });

                }
                if (null != viewBg) {
                    viewBg.setVisibility(View.VISIBLE);
                    showToast("请点击屏幕,启动目标应用以获得积分", true);
                }
            } else {
                AdStateListenerManage.getInstance().onClosed(TaskStatus.ACTIVE);
                requestFinish();
            }
        }
    }

    /**
     * 当Activity被暂停
     * 即手机按了Home键走
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses. surfaceCreated restarts playback when the surface returns, unless the video has ended.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown goes with the page.
        if (time != null) {
            time.cancel();
        }
        // Stops only if playing, but releases in every case, so the player's resources go with the
        // page.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

    /**
     * 点击"x"图标弹出提示框，提示关闭的相关信息
     */
    public void showTipDialog(final Context mContext, TaskStatus ts) {

        String text = "亲，下载安装能获取更多金币哦~";

        // DISPLAY, and any status not listed, keep the default text; only the two download states
        // get their own message.
        if (ts == TaskStatus.DISPLAY) {

        } else if (ts == TaskStatus.DOWNLOAD_START) {
            text = "亲，您有应用正在下载？\n   安装能获得更多的金币哦";
        } else if (ts == TaskStatus.DOWNLOAD_FINISH) {
            text = "亲，您已经下载确定不安装吗？\n   安装能获得更多的金币哦";
        }
        final CustomDialog mBuilder = new CustomDialog(mContext, true);

        mBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(mContext, R.layout.jl_dialog_tip_layout, null);

        TextView tvTitle = view.findViewById(R.id.dialog_title);
        tvTitle.setText(text);

        TextView tvCoin = view.findViewById(R.id.dialog_coin);
        tvCoin.setText("+" + nShowCoin + "金币");
        tvCoin.setVisibility(nShowCoin > 0 ? View.VISIBLE : View.GONE);

        Button esc = view.findViewById(R.id.dialog_b_space);
        esc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                // Reports the field taskStatus, not the ts argument, so the close reflects the
                // latest event.
                AdStateListenerManage.getInstance().onClosed(taskStatus);
                requestFinish();
            }
        });
        Button cancel = view.findViewById(R.id.dialog_b_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                // Dismisses the dialog and takes the same action as tapping the ad.
                clickDownBtn();
            }
        });
        mBuilder.setView(view);
        mBuilder.show();

    }

    /**
     * Drives the visible countdown and, when it finishes, swaps the countdown for the skip label
     * or the close icon.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (isVideoType) {

                tvCountDown.setVisibility(View.GONE);
                // If the video already ended, the completion listener has shown the close icon, so
                // the skip label is not brought back.
                if (!isVideoEnd) {
                    shutIcon.setVisibility(View.GONE);
                    tvSkip.setVisibility(View.VISIBLE);
                }

            } else {

                tvCountDown.setVisibility(View.GONE);
                shutIcon.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.GONE);

            }

            // Sends the display event once per page, guarded by isAdDisplaySend, only after the
            // countdown ends.
            if (!isAdDisplaySend) {
                AdStateListenerManage.getInstance().onAdDisplay(mAdEntity);
                isAdDisplaySend = true;
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isVideoEnd) {
                tvCountDown.setVisibility(View.VISIBLE);
                shutIcon.setVisibility(View.GONE);
                // Shows whole seconds, truncated: 17432 ms left shows 17.
                tvCountDown.setText("" + millisUntilFinished / 1000);
            } else {
                tvCountDown.setVisibility(View.GONE);
            }
        }
    }
}
