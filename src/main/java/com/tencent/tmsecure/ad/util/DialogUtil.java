/*
 * Builds two dialogs without showing them: a confirm/cancel prompt whose confirm button opens the
 * system app-details settings page for this app, and a non-cancelable loading dialog with an
 * animated image and a text. Callers must call show() on the returned Dialog and dismiss it
 * themselves.
 */
package com.tencent.tmsecure.ad.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmsecure.ad.R;

public class DialogUtil {

    /**
     * 显示选择框
     *
     * @param title              选择框标题
     * @param message            选择框内容
     * @param positiveButtonText 确定按钮文本
     * @param negativeButtonText 取消按钮文本
     * @param settingsContext    点击确定后跳转的上下文
     */
    public static Dialog showSelectDialog(Context context, String title, String message,
                                          String positiveButtonText, String negativeButtonText, final Context settingsContext) {
        // Both buttons dismiss the dialog; only the positive one then opens settings through
        // goToAppSetting, using settingsContext rather than context to start the activity.
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)// 设置内容
                .setPositiveButton(positiveButtonText,// 设置确定按钮
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击"确认"后的操作
                                dialog.dismiss();
                                goToAppSetting(settingsContext);
                            }
                        }).setNegativeButton(negativeButtonText,// 设置取消按钮
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();// 创建
    }

    /**
     * 加载框
     *
     * @param title   加载框显示的内容
     */
    public static Dialog createLoadingDialog(Context context, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params are not applied; the indicator
        // layout found below becomes the dialog content.
        View v = inflater.inflate(R.layout.jl_loading_progress, null);

        LinearLayout layout = v.findViewById(R.id.jl_progress_indicator);
        ImageView img = v.findViewById(R.id.jl_img_load);
        TextView tv = v.findViewById(R.id.jl_tv_load);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.jl_progress_animation);
        // The animation is attached here at creation and runs once the view is drawn, so no extra
        // start call is needed after show().
        img.startAnimation(hyperspaceJumpAnimation);
        tv.setText(title);

        Dialog loadingDialog = new Dialog(context, R.style.jl_sdk_loading_dialog);
        // Not cancelable: Back does not close it, so the caller must dismiss it when loading ends.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    private static void goToAppSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI such as package:com.example.app, the scheme plus this app's package name,
        // which the details-settings action needs in order to pick the app.
        Uri uri = Uri.fromParts("package", ToolUtil.getPackageName(context), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
