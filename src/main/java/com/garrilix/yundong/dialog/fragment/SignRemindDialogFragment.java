package com.garrilix.yundong.dialog.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.calendar.CalendarUtil;

/**
 * Offers the daily sign reminder in the calendar. Without the calendar permissions it asks for
 * them (request code 100, which the home screen hands back here).
 */
public class SignRemindDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private boolean isShowing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_remind, container, false);
        view.findViewById(R.id.remind_btn).setOnClickListener(this);
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        isShowing = true;
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remind_btn) {
            // Both are needed: the check for an existing event reads, and adding one writes.
            if (ActivityCompat.checkSelfPermission(getActivity(), CALENDAR[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), CALENDAR[1]) == PackageManager.PERMISSION_GRANTED) {
                addReminder();
            } else {
                // The result goes to the activity, not to this fragment. Code 100 must match where
                // the home screen passes it on.
                ActivityCompat.requestPermissions(getActivity(), CALENDAR, 100);
            }
        } else {
            // Any other view, the close button, only closes.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Not an override; it is called by whoever forwards the result. requestCode is not checked
     * here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            // One denial is enough to stop.
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("没有日历权限，无法开启提醒");
                return;
            }
        }
        addReminder();
    }

    private void addReminder() {
        ToastUtils.showShort(CalendarUtil.addEvent(getActivity()) ? "已开启每日签到提醒" : "开启提醒失败");
        // Closes whatever the outcome.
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

    public static SignRemindDialogFragment getInstance() {
        SignRemindDialogFragment fragment = new SignRemindDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
