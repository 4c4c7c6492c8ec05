/*
 * Shows a centered, transparent-backed dialog with the sign rules layout that outside taps cannot
 * close. It closes only through its close button or the back key, both of which call
 * dismissAllowingStateLoss. isShowing is true from view creation until onDismiss, and getInstance
 * supplies a fresh fragment with an empty arguments Bundle.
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

import com.garrilix.yundong.R;

public class SignRulesDialogFragment extends DialogFragment implements View.OnClickListener {
    private String TAG = "SignRulesDialogFragment";

    private Dialog mDialog;
    private Activity mActivity;

    private  ImageView mClose;
    private boolean isShowing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = getDialog();
        mActivity = getActivity();

        if(mDialog != null && mActivity != null){
            //点击区域外是否消失
            mDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the dialog's default back handling does not close it; the key
            // listener below dismisses it on back instead.
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

       View view = inflater.inflate(R.layout.dialog_sign_rules, container, false);

        initView(view);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    // Returning false passes the key on, but because the dialog is not cancelable
                    // that default handling does not cancel it.
                    return false;
                } else {
                    return false; // pass on to be processed as normal
                }

            }
        });
        return view;
    }

    /**
     * 初始化各种view
     */
    private void initView(View view) {
        // Set when the view is built and cleared in onDismiss; isShowing() reports it.
        isShowing=true;

        mClose = view.findViewById(R.id.close_btn);
        mClose.setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
          isShowing=false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public static SignRulesDialogFragment getInstance() {
        SignRulesDialogFragment  fragment=  new SignRulesDialogFragment();
        Bundle bundle =new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    public boolean isShowing(){
       return   isShowing;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The close button is the only view this fragment listens to, so this is the only
            // click that closes the dialog.
            case R.id.close_btn:
                dismissAllowingStateLoss();
                break;
        }
    }



}
