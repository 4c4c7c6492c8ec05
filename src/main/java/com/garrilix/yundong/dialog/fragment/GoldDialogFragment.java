package com.garrilix.yundong.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.RefreshHomeEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.dialog.model.AddGoldModel;
import com.garrilix.yundong.listener.GoldListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Claims a task's gold (Ad/gold) when it opens and shows the gold earned, or the server's refusal;
 * a credit reloads the home tab.
 */
public class GoldDialogFragment extends DialogFragment implements View.OnClickListener, GoldListener {

    /**
     * Set by show before the fragment is added, and read by claim when the view is made.
     */
    private String mType;
    private String mAction;
    private String mTaskId;
    private boolean isShowing;
    protected TextView mTitle;
    protected TextView mCoinCount;
    protected FrameLayout mAdLay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Only the ok button closes it.
            dialog.setCanceledOnTouchOutside(false);
            // Lets the layout's own shape show instead of the dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_gold, container, false);
        mTitle = view.findViewById(R.id.title);
        mCoinCount = view.findViewById(R.id.coin_count);
        mAdLay = view.findViewById(R.id.ad_lay);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        // Cleared in onDismiss. JLDialogFragment checks it before adding its ad.
        isShowing = true;
        // Runs after the views are found, because replies and subclass claims such as
        // StepRedDialogFragment's write to mTitle. It runs each time the view is made.
        claim(ToolUtil.getSharpValue("sid", getActivity()));
        return view;
    }

    protected void claim(String sid) {
        new AddGoldModel(this).loadData(sid, mType, mAction, mTaskId);
    }

    /**
     * position names the screen that asked; the dialog shows the same there.
     */
    public void show(FragmentManager manager, String tag, String type, String action, int position, String taskId) {
        mType = type;
        mAction = action;
        mTaskId = taskId;
        super.show(manager, tag);
    }

    @Override
    public void onFetchGoldSuccess(int gold, String did) {
        // Gold 50 shows as "+50".
        mCoinCount.setText("+" + gold);
        // Only a credit reloads the home tab.
        EventBus.getDefault().post(new RefreshHomeEvent(true));
    }

    /** The model names a used-up (302) or too early (301) task first, then gives its text. */
    @Override
    public void onFetchGoldFail(String msg) {
        // The refusal replaces the title, and the coin count is left as laid out.
        mTitle.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // Allowing state loss keeps a tap that comes after the state is saved from throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public static GoldDialogFragment getInstance() {
        GoldDialogFragment fragment = new GoldDialogFragment();
        // An empty bundle, so getArguments is never null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
