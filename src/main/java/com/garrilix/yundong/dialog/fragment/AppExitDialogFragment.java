/*
 * A centred dialog that cannot be cancelled offers two image buttons. One dismisses it and
 * finishes the host activity. The other calls SynWeChatStepUtil.synWeChatStep(), posts a
 * SynWeChatEvent on the default EventBus, and then dismisses. The isShowing flag becomes true once
 * the view is built and false on either dismiss path. Create it with getInstance() and display it
 * through the standard DialogFragment show call.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.SynWeChatStepUtil;

import org.greenrobot.eventbus.EventBus;

public class AppExitDialogFragment extends DialogFragment implements View.OnClickListener {

    private String TAG = "AppExitDialogFragment";
    /** 弹窗 */
    private Dialog mDialog;
    private ImageView mExit;
    private ImageView mSynBtn;
    /**
     * Stays null until onCreateView runs, which is why finish() checks it before use.
     */
    private Activity mActivity;
    /**弹窗是否显示*/
    private boolean isShowing;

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
        // If either the dialog or the activity is missing, the window styling is skipped, but the
        // layout is still inflated and wired.
        if (mDialog != null&&mActivity!=null) {
            // Touching outside and the cancel action are both turned off, so the only ways to
            // close are the two buttons or a programmatic dismiss.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // 去掉系统默认的背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_exit_app,container,false);
        initView(view);
        // Returning true for KEYCODE_BACK consumes both the down and up events, so Back never
        // closes this dialog. Every other key is passed through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * The flag is set when the view is built, not when show() is called, so isShowing() still
     * reports false between show() and onCreateView.
     */
    private void initView(View view){
        isShowing = true;
        mExit = view.findViewById(R.id.exit_btn);
        mSynBtn = view.findViewById(R.id.we_chat_syn_btn);
        mExit.setOnClickListener(this);
        mSynBtn.setOnClickListener(this);
    }

    /**
     * 弹窗是否显示
     */
    public boolean isShowing(){
        return isShowing;
    }

    /**
     * 关闭弹窗
     */
    private void onDismiss(){
        dismissAllowingStateLoss();
        isShowing = false;
    }

    /**
     * The framework calls this on every dismissal, so the flag is also cleared when the dialog
     * closes by any other route.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static AppExitDialogFragment getInstance(){
        AppExitDialogFragment fragment = new AppExitDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * On exit, the dialog is dismissed before the activity is finished. On sync, the sync call and
     * the event post run first and the dialog closes afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_btn:
                onDismiss();
                finish();
                break;
            case R.id.we_chat_syn_btn:
                clickSynBtn();
                onDismiss();
                break;
            default:
                break;
        }
    }

    private void clickSynBtn(){
        // 同步微信数据
        SynWeChatStepUtil.synWeChatStep();
        SynWeChatEvent event = new SynWeChatEvent(true);
        EventBus.getDefault().post(event);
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

    /**
     * Activity 销毁
     */
    private void finish(){
        if(mActivity!=null){
            mActivity.finish();
        }
    }

}
