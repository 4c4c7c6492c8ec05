/*
 * Shows an update prompt with a version title and a description, and reports update and close taps
 * through its own OnClickListener. All views are set up in the constructor. Back and outside
 * touches do not cancel it, so it closes only through the close button or caller code, and a
 * forced update hides that button.
 */
package com.garrilix.yundong.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.yundong.R;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {


    /**
     * Holds the nested OnClickListener declared below, not DialogInterface's. It may stay null, in
     * which case taps only change the dialog's own views.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    private TextView mVersion;
    private TextView mContent;
    private Context mContext;
    private TextView mUpdateBtn;
    private ProgressBar mProgressBar;
    private ImageView mCloseBtn;

    private String mVersionStr;
    private String mContentStr;
    private boolean isForceUpdate;

    @SuppressWarnings("unused")
    public AppUpdateDialog(Context context, String version, String content, boolean isForceUpdate) {
        super(context, R.style.theme_dialog_common);
        initDialog(context, version, content, isForceUpdate);
    }

    public AppUpdateDialog(Context context, String version, String content, boolean isForceUpdate, int theme) {
        super(context, theme);
        initDialog(context, version, content, isForceUpdate);
    }

    /**
     * requestWindowFeature must run before setContentView, or Android throws. Setting the layout
     * here makes the views available before show is called.
     */
    private void initDialog(Context context, String version, String content, boolean isForceUpdate) {
        mContext = context;
        mVersionStr = version;
        mContentStr = content;
        this.isForceUpdate = isForceUpdate;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        setCancelable(false);
        initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        if (mContext == null) {
            return;
        }
        mVersion = findViewById(R.id.dialog_title);
        mContent = findViewById(R.id.dialog_description);
        mContent.setText(mContentStr);
        // update_version is a format string filled with the version argument.
        mVersion.setText(mContext.getString(R.string.update_version, mVersionStr));

        mUpdateBtn = findViewById(R.id.dialog_update);
        mCloseBtn = findViewById(R.id.dialog_close);
        mProgressBar = findViewById(R.id.dialog_progress);

        if (isForceUpdate) {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
        }
        mUpdateBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_update) {
            if (mOnClickListener != null) {
                mOnClickListener.onSureClick();
            }
            // INVISIBLE keeps the button's space. The dialog stays open, so the caller can report
            // progress through getProgressBar.
            mUpdateBtn.setVisibility(View.INVISIBLE);

        } else if (id == R.id.dialog_close) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancelClick();
            }
            // dismiss runs after the callback, so the listener sees the dialog still showing.
            dismiss();
        }
    }

    /**
     * Lets caller code set progress on the bar in the dialog's layout.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }


    /**
     * for custom dialog btn click callback
     */
    public interface OnClickListener {
        void onSureClick();

        void onCancelClick();
    }
}
