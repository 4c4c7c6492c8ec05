/*
 * A top-aligned dialog that cannot be cancelled by touch runs a countdown from a remaining time
 * handed to show(). While it is open, AdTypeModel requests the "limitSignVideo" setting using the
 * stored "sid", and onSuccess saves the returned type and value. The close button stops the
 * countdown and reports those saved values to the OnDialogClickListener. If the countdown ends
 * while the dialog is visible, it dismisses itself and posts a GoldEvent. Call show(manager, tag,
 * residueTime) rather than the plain show, and call setListener before the user can tap close.
 */
package com.garrilix.yundong.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.dialog.model.AdTypeModel;
import com.garrilix.yundong.listener.NetworkRequestListener;
import com.garrilix.yundong.listener.OnDialogClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 倒计时弹窗
 */
public class CountDownDialogFragment extends DialogFragment implements View.OnClickListener, CountdownView.OnCountdownEndListener, NetworkRequestListener {

    private String TAG = "CountDownDialogFragment";
    /** 弹窗 */
    private Dialog mDialog;
    private Activity mActivity;
    /** 广告位置*/
    private int mType = 2;
    /** 金币数量 */
    private String mGold = "0";
    private CountdownView mCountdownView;
    private TextView mClose;
    /**弹窗是否显示*/
    private boolean isShowing;
    /** 广告的网络请求 */
    private AdTypeModel mAdTypeModel;
    /** 剩余时间 */
    private long mResidueTime;
    private OnDialogClickListener mListener;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //获取Dialog
        mDialog = getDialog();
        mActivity = getActivity();
        if (mDialog != null&&mActivity!=null) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            // 去掉系统默认的背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_count_down,container,false);
        initView(view);
        // The request needs the activity as the context for reading "sid" through ToolUtil, so no
        // request is made without one.
        if(mActivity!=null){
            mAdTypeModel = new AdTypeModel(this);
            //发起请求，请求广告开关
            mAdTypeModel.loadData(ToolUtil.getSharpValue("sid",mActivity), "limitSignVideo");
        }
        // Back dismisses the dialog but returns false, so the event is not consumed. Unlike the
        // close button, this path neither stops the countdown nor notifies mListener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return false;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * The countdown starts as soon as the view exists. For example, show(fm, "t", 60000) sets
     * mResidueTime to 60000, and this call then runs start(60000).
     */
    private void initView(View view){
        isShowing = true;
        mCountdownView = view.findViewById(R.id.count_down_view);
        mClose = view.findViewById(R.id.close_btn);
        mClose.setOnClickListener(this);
        mCountdownView.setOnCountdownEndListener(this);
        //开始倒计时
        mCountdownView.start(mResidueTime);
        LogUtil.e(TAG,"initView ResidueTime = "+mResidueTime);
    }

    /**
     * The value is stored before super.show because the view, and therefore the countdown start,
     * is created later when the fragment transaction runs.
     */
    public void show(FragmentManager manager, String tag,long residueTime) {
        mResidueTime = residueTime;
        super.show(manager, tag);
    }


    /**
     * Every dismissal, whether by close, Back or countdown end, clears the flag and releases the
     * request model.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
        if(mAdTypeModel!=null){
            mAdTypeModel.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static CountDownDialogFragment getInstance(){
        CountDownDialogFragment fragment = new CountDownDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 弹窗是否显示
     */
    public boolean isShowing(){
        return isShowing;
    }

    /**
     * Stopping the countdown here keeps onEnd from firing after a manual close. The listener then
     * receives the current type and value, for example 2 and "0" if the request never succeeded.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.close_btn){
            dismissAllowingStateLoss();
            if(mCountdownView!=null){
                mCountdownView.stop();
            }
            if(mListener!=null){
                mListener.onDismiss(mType,mGold);
            }
        }
    }

    /**
     * 页面是否已经销毁
     */
    private boolean isFinish(){
        return (mActivity==null||
                mActivity.isDestroyed()||
                mActivity.isFinishing()||
                !isAdded()||
                isDetached()
        );
    }

    public void setListener(OnDialogClickListener mListener){
        this.mListener = mListener;
    }

    /**
     * The GoldEvent is posted only when the fragment is still attached and its dialog is visible,
     * so a dialog that was already closed produces no event.
     */
    @Override
    public void onEnd(CountdownView cv) {
        if(isFinish()){
            return;
        }
        if(mDialog!=null&&mDialog.isShowing()){
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo", GoldEvent.POSITION_HOME,""));
        }

    }

    /**
     * 开关请求成功
     * @param type
     * @param dot
     */
    @Override
    public void onSuccess(int type, String dot) {
        this.mType = type;
        this.mGold = dot;
    }

    /**
     * 开关请求失败
     * @param message
     */
    @Override
    public void onFail(String message) {

    }
}
