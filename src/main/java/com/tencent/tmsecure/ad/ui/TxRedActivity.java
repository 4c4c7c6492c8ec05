package com.tencent.tmsecure.ad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmsecure.ad.R;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.AdStateListenerManage;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tencent.tmsecure.ad.util.TxAdManage;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.Random;

public class TxRedActivity
  extends TxBaseActivity
{
  protected static final String TAG = "TxRedActivity";
  private TextView mTvTitle;
  private TextView mTvSubTitle;
  private TextView mTvCountDown;
  private TextView mTvNum;
  private TextView mTvCoin;
  private Button mBtnInstall;
  private Button mBtnClose;
  private LinearLayout mRedMain;
  private ImageView mIvIcon;
  private int nShowCoin = 0;
  private int nCloseSecond = 0;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTheme(android.R.style.Theme_Translucent_NoTitleBar);
    setContentView(R.layout.jl_activity_tx_red);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    
    receiveMessage();
    
    mAdShowType = TxUiManage.AdShowType.TYPE_RED_POP;
    
    mRedMain = findViewById(R.id.jl_red_main);
    mRedMain.setVisibility(View.GONE);
    
    mTvCoin = findViewById(R.id.tv_red_item_coin);
    mTvCoin.setText("+" + nShowCoin + "金币");
    mTvCoin.setVisibility(nShowCoin > 0 ? View.VISIBLE : View.INVISIBLE);
    
    mTvCountDown = findViewById(R.id.tvCountDown);
    
    mTvNum = findViewById(R.id.tv_red_item_num_down);
    int randNum = new Random().nextInt(8888) + 6658;
    mTvNum.setText("今日已有" + randNum + "人领取奖励");
    
    mIvIcon = findViewById(R.id.iv_red_item_icon);
    mTvTitle = findViewById(R.id.tv_red_item_title);
    mTvSubTitle = findViewById(R.id.tv_red_item_sub_title);
    
    mBtnInstall = findViewById(R.id.btn_red_install);
    Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.jl_btn_scale);
    mBtnInstall.startAnimation(scaleAnim);
    mBtnInstall.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        clickDownBtn();
        AdStateListenerManage.getInstance().onClosed(taskStatus);
        requestFinish();
      }
    });
    mBtnClose = findViewById(R.id.btn_red_item_close);
    mBtnClose.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        AdStateListenerManage.getInstance().onClosed(taskStatus);
        requestFinish();
      }
    });
    AdStateListenerManage.getInstance().setAdStateListener(new AdStateListener()
    {
      public void onLoadFail(String error)
      {
        taskStatus = TaskStatus.LOAD_FAIL;
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onLoadFail(error);
        }
      }
      
      public void onAdDisplay(StyleAdEntity ad)
      {
        taskStatus = TaskStatus.DISPLAY;
        TxAdManage.getInstance().getAdManager().onAdDisplay(ad);
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onAdDisplay(ad);
        }
        submitStep(1);
      }
      
      public void onAdClick(StyleAdEntity ad)
      {
        taskStatus = TaskStatus.CLICK;
        TxAdManage.getInstance().getAdManager().onAdClick(ad);
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onAdClick(ad);
        }
        submitStep(2);
      }
      
      public void onDownloadStart(StyleAdEntity ad)
      {
        taskStatus = TaskStatus.DOWNLOAD_START;
        TxAdManage.getInstance().getAdManager().onAdAppDownloadStart(ad);
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onDownloadStart(ad);
        }
      }
      
      public void onDownloadFinished(StyleAdEntity ad, String apkPath)
      {
        taskStatus = TaskStatus.DOWNLOAD_FINISH;
        TxAdManage.getInstance().getAdManager().onAdAppDownloadSucceed(ad, apkPath);
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onDownloadFinished(ad, apkPath);
        }
      }
      
      public void onInstalled(StyleAdEntity ad, String pkgName)
      {
        taskStatus = TaskStatus.INSTALL;
        TxAdManage.getInstance().getAdManager().onAdAppInstall(ad);
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onInstalled(ad, pkgName);
        }
      }

      public void onAppActive(StyleAdEntity ad) {
          taskStatus = TaskStatus.ACTIVE;
          TxAdManage.getInstance().getAdManager().onAdAppActive(ad);
          if (sOuterAdStateListener != null) {
              sOuterAdStateListener.onAppActive(ad);
          }
          submitStep(9);
      }
      
      public void onClosed(TaskStatus status)
      {
        if (sOuterAdStateListener != null) {
          sOuterAdStateListener.onClosed(status);
        }
        requestFinish();
      }
    });
    getAndShow();
  }
  
  private void receiveMessage()
  {
    try
    {
      Intent intent = getIntent();
      if (intent != null)
      {
        nShowCoin = intent.getIntExtra("coin", 0);
        nCloseSecond = intent.getIntExtra("closeSecond", 0);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected void initView()
  {
    mTvTitle.setText(mAdEntity.mSubTitle);
    mTvSubTitle.setText(mAdEntity.mMainTitle);
    mMainImageLoader.showImageByThread(mIvIcon, mAdEntity.mIconUrl);
    
    int closeSecond = nCloseSecond;
    if (closeSecond > 0)
    {
      CountDownTimer mCountDownTimer = new CountDownTimer(closeSecond * 1000, 1000L)
      {
        public void onTick(long millisUntilFinished)
        {
          mTvCountDown.setVisibility(View.VISIBLE);
          mBtnClose.setVisibility(View.GONE);
          long countDown = millisUntilFinished / 1000L;
          mTvCountDown.setText("" + countDown);
        }
        
        public void onFinish()
        {
          // A page already closed, e.g. by its install button, has reported its close
          if (isFinishing()) {
            return;
          }
          mTvCountDown.setText("0");
          mTvCountDown.setVisibility(View.INVISIBLE);
          AdStateListenerManage.getInstance().onClosed(taskStatus);
          requestFinish();
        }
      };
      mCountDownTimer.start();
    }
    mRedMain.setVisibility(View.VISIBLE);
    AdStateListenerManage.getInstance().onAdDisplay(mAdEntity);
    isAdDisplaySend = true;
  }
}
