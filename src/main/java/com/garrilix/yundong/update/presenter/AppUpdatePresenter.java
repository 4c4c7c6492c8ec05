/*
 * Checks the server for a newer app version through the update_app library's UpdateAppManager.
 * Each check POSTs the stored "sid" value and the installed version code to the host's
 * "Index/update" endpoint, then parses the JSON reply into an UpdateAppBean. fetchUpdateApp runs
 * the whole flow itself: an optional loading dialog, an AppUpdateDialog, a download that drives
 * the dialog's progress bar, and the install. checkUpdate only tells the registered
 * AppUpdateListener whether an update exists. Both paths share isForceUpdate, which parseJson sets
 * and the dialog and onResume read, and both overwrite the static mNewApkName and mNewApkMd5. The
 * hosting Activity should forward onPause and onResume, and the setters take effect for any
 * callback that runs after they are called.
 */
package com.garrilix.yundong.update.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.XDownloadUtil;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.listener.AppUpdateListener;
import com.garrilix.yundong.update.AppUpdateDialog;
import com.garrilix.yundong.update.utils.CProgressDialogUtils;
import com.garrilix.yundong.update.utils.OkGoUpdateHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Activity and the current dialog in fields because every step after the request runs
 * later, in library callbacks.
 */
public class AppUpdatePresenter {
    private final String TAG = "AppUpdatePresenter";

    /**
     * At most one update dialog is referenced at a time. Cancel, installing an already downloaded
     * APK and a finished download all dismiss it and set it to null. onPause only dismisses it, so
     * onResume can show it again.
     */
    private AppUpdateDialog mUpdateDialog;
    private Activity mActivity;
    /**
     * Recomputed at the start of every check and stays an empty string when XDownloadUtil returns
     * no parent directory. The result is passed to the builder as the download target path.
     */
    private String mUpdateApkPath;

    /**
     * Defaults to false. In fetchUpdateApp it gates both the loading dialog and the "no new
     * version" toast; checkUpdate never reads it.
     */
    private boolean isShowProgress;
    /**
     * Changes only when the server's is_force is exactly "0" or "1". Any other value keeps the
     * previous result, so a reply with is_force "2" that follows a forced update still counts as
     * forced.
     */
    private boolean isForceUpdate;  /* 是否强制更新 */

    private AppUpdateListener mAppUpdateListener;
    /**
     * Built as the version name, File.separator, then the file name taken from the download link.
     * For example, version "1.2.0" with a link ending in app.apk gives "1.2.0/app.apk" on Android.
     * Being static, it is shared by every presenter, and the last successful parse from either
     * check method wins.
     */
    public static String mNewApkName;
    /**
     * Starts empty and is replaced by the reply's md5 field whenever a code-200 reply contains the
     * version object.
     */
    public static String mNewApkMd5 = "";

    /**
     * Only stores the Activity; no request is made until fetchUpdateApp or checkUpdate is called.
     */
    public AppUpdatePresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 检查版本更新
     */
    public void fetchUpdateApp() {
        // Stops when the Activity is null, finishing or destroyed, so no dialog or toast is
        // attached to a window that is going away.
        if (isActivityFinish()) {
            return;
        }

        // The update APK's parent directory becomes the library's download target.
        File updateApkParentFile = XDownloadUtil.getUpdateApkParentFile(mActivity);
        mUpdateApkPath = "";
        if (updateApkParentFile != null) {
            mUpdateApkPath = updateApkParentFile.getAbsolutePath();
        }

        // Sends uid as the stored "sid" value and version as the decimal version code, for example
        // 57 becomes "57".
        Map<String, String> params = new HashMap<>();
        params.put("uid", ToolUtil.getSharpValue("sid", mActivity));
        params.put("version", ToolUtil.getVersionCode(mActivity) + "");
        LogUtil.i(TAG, "mUpdateApkPath = " + mUpdateApkPath);
        // Builds a one-off manager that POSTs through OkGoUpdateHttpUtil; the reply reaches the
        // UpdateCallback below.
        new UpdateAppManager
                .Builder()
                .setActivity(mActivity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(HostConfig.getBbzHost() + "Index/update")
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Library exceptions are only printed to the stack trace; the user gets no
                        // message from this handler.
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                .setTargetPath(mUpdateApkPath)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    public void onBefore() {
                        // Shows the blocking loading dialog only after setShowProgress(true);
                        // onAfter cancels it under the same condition, so each show has a matching
                        // cancel.
                        if (mActivity != null && isShowProgress) {
                            CProgressDialogUtils.showProgressDialog(mActivity);
                        }

                    }

                    @Override
                    public void onAfter() {
                        if (mActivity != null && isShowProgress) {
                            CProgressDialogUtils.cancelProgressDialog(mActivity);
                        }

                    }

                    /**
                     * 返回给定义的UpdateAppBean
                     * @param json 服务器返回的JSON
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Every field starts empty and code starts at 0, so a reply that is not
                        // code 200 still produces a bean, with update "No" and empty values.
                        LogUtil.i(TAG, "App update json = " + json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        String updateLog = "";
                        String targetSize = "";
                        String apkFileUrl = "";
                        int code = 0;
                        String newMd5 = "";
                        String versionStr = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt gives 0 when "code" is missing or not numeric, which counts
                            // as no update.
                            code = jsonObject.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws JSONException when "result" is missing or
                                // not an object; the catch then returns the bean with none of the
                                // setters below applied.
                                JSONObject object = jsonObject.getJSONObject("result");
                                if (object != null) {
                                    versionStr = object.optString("versionname");
                                    updateLog = object.optString("message");
                                    // Compared as strings, so a numeric 1 in the JSON also
                                    // matches, because optString turns it into "1".
                                    String isForce = object.optString("is_force");
                                    if ("0".equals(isForce)) {
                                        isForceUpdate = false;
                                    } else if ("1".equals(isForce)) {
                                        isForceUpdate = true;
                                    }
                                    targetSize = object.optString("fileSize");
                                    apkFileUrl = object.optString("link");
                                    newMd5 = object.optString("md5");
                                    mNewApkMd5 = newMd5;
                                    // Written during parsing, before the library decides between
                                    // hasNewApp and noNewApp.
                                    mNewApkName = versionStr + File.separator + XDownloadUtil.getFileName(apkFileUrl);
                                }
                            }

                            // "Yes" only for code 200. setConstraint receives isForceUpdate, which
                            // may still hold a value from an earlier check if this reply had no
                            // valid is_force.
                            updateAppBean
                                    .setUpdate(code == 200 ? "Yes" : "No")
                                    .setNewVersion(versionStr)
                                    .setApkFileUrl(apkFileUrl)
                                    .setUpdateLog(updateLog)
                                    .setTargetSize(targetSize)
                                    .setConstraint(isForceUpdate)
                                    .setNewMd5(newMd5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     * @param updateApp         新版本信息
                     * @param updateAppManager  app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
                        // Dismisses any dialog from an earlier check before the reference is
                        // replaced, so two update dialogs are never left on screen.
                        if (mUpdateDialog != null) {
                            mUpdateDialog.dismiss();
                            LogUtil.i(TAG, "mUpdateDialog  isShowing");
                        }
                        LogUtil.i(TAG, "mUpdateDialog  showUpdateDialog");
                        // Passes the force flag so the dialog can tell a forced update from an
                        // optional one.
                        mUpdateDialog = new AppUpdateDialog(mActivity, updateApp.getNewVersion(), updateApp.getUpdateLog(), isForceUpdate);
                        /**
                         * 设置事件监听
                         */
                        mUpdateDialog.setOnClickListener(new AppUpdateDialog.OnClickListener() {
                            @Override
                            public void onCancelClick() {
                                // Clearing the reference also stops onResume from re-showing the
                                // dialog and makes later download callbacks skip the progress bar.
                                if (mUpdateDialog != null) {
                                    mUpdateDialog.dismiss();
                                    mUpdateDialog = null;
                                }

                            }

                            @Override
                            public void onSureClick() {
                                /* 判断本地是否已经存在更新包 */
                                boolean updateApkExist = XDownloadUtil.isUpdateApkExist();
                                if (updateApkExist) {
                                    mUpdateDialog.dismiss();
                                    mUpdateDialog = null;
                                    // Installs with the application context rather than the
                                    // Activity.
                                    XDownloadUtil.installApk(AppApplication.getContext(), XDownloadUtil.getUpdateApk().getAbsolutePath());
                                    return;
                                }

                                reportAppDownload();

                                // When the manager is null, the click does nothing further and the
                                // dialog stays open.
                                if (null != updateAppManager) {
                                    updateAppManager.download(new DownloadService.DownloadCallback() {
                                        @Override
                                        public void onStart() {
                                            LogUtil.e(TAG, "onStart ");
                                            // The dialog may already be null after a cancel, in
                                            // which case the download runs without a visible
                                            // progress bar.
                                            if (mUpdateDialog == null) {
                                                return;
                                            }

                                            ProgressBar progressBar = mUpdateDialog.getProgressBar();
                                            if (progressBar == null) {
                                                return;
                                            }
                                            progressBar.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void setMax(long totalBytes) {

                                        }

                                        @Override
                                        public void onProgress(float progress, long totalSize) {
                                            // Progress is logged on every callback.
                                            LogUtil.e(TAG, "progress = " + progress + " totalSize = " + totalSize);
                                            if (mUpdateDialog == null) {
                                                return;
                                            }
                                            ProgressBar progressBar = mUpdateDialog.getProgressBar();
                                            if (progressBar == null) {
                                                return;
                                            }
                                            progressBar.setVisibility(View.VISIBLE);
                                            // Treats progress as a fraction and truncates the
                                            // scaled value: 0.375 becomes 37.
                                            progressBar.setProgress((int) (progress * 100));
                                        }

                                        @Override
                                        public boolean onFinish(File file) {
                                            LogUtil.e(TAG, "onFinish ");
                                            // Sets the bar to 100 before dismissing, then clears
                                            // the reference so onResume cannot show a finished
                                            // dialog again.
                                            if (mUpdateDialog != null) {
                                                ProgressBar progressBar = mUpdateDialog.getProgressBar();
                                                if (progressBar != null) {
                                                    progressBar.setProgress(100);
                                                }

                                                mUpdateDialog.dismiss();
                                                mUpdateDialog = null;
                                                LogUtil.i(TAG, "mUpdateDialog dismiss");
                                            }

                                            // Installs only when the library hands back a file
                                            // that exists on disk; otherwise the finish is only
                                            // logged.
                                            if (file != null && file.exists()) {
                                                XDownloadUtil.installApk(AppApplication.getContext(), file.getAbsolutePath());
                                                LogUtil.i(TAG, "installApk");
                                            }
                                            return true;
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            // Errors are only logged; the dialog and its progress
                                            // bar stay as they were.
                                            LogUtil.e(TAG, "onError = " + msg);
                                        }

                                        @Override
                                        public boolean onInstallAppAndAppOnForeground(File file) {
                                            return false;
                                        }
                                    });
                                }
                            }
                        });
                        // Shown only after the click listener is set, so both buttons are handled
                        // from the first frame.
                        if (mUpdateDialog != null) {
                            mUpdateDialog.show();
                        }
                    }

                    // 没有新版本回调
                    @Override
                    public void noNewApp(String error) {
                        // With progress turned off, a check that finds nothing stays silent.
                        if (mActivity != null && isShowProgress) {
                            Toast.makeText(mActivity, "没有新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Activity onPause()方法
     */
    public void onPause() {
        // Keeps the reference so onResume can bring the same dialog back.
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
        LogUtil.e(TAG, "onPause dismiss ");
    }

    /**
     * Activity的onResume()方法
     */
    public void onResume() {
        // Re-shows the dialog only for a forced update; an optional one dismissed by onPause stays
        // hidden until the next check.
        if (mUpdateDialog != null && isForceUpdate && !mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
        }
    }

    private void reportAppDownload() {
    }


    /**
     * 检查版本更新
     */
    public void checkUpdate() {
        // Same request setup as fetchUpdateApp; only the callback handling differs.
        if (isActivityFinish()) {
            return;
        }

        File updateApkParentFile = XDownloadUtil.getUpdateApkParentFile(mActivity);
        mUpdateApkPath = "";
        if (updateApkParentFile != null) {
            mUpdateApkPath = updateApkParentFile.getAbsolutePath();
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", ToolUtil.getSharpValue("sid", mActivity));
        params.put("version", ToolUtil.getVersionCode(mActivity) + "");
        LogUtil.i(TAG, "mUpdateApkPath = " + mUpdateApkPath);
        new UpdateAppManager
                .Builder()
                .setActivity(mActivity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(HostConfig.getBbzHost() + "Index/update")
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                .setTargetPath(mUpdateApkPath)
                .build()
                .checkNewApp(new UpdateCallback() {
                    // No loading dialog in this variant, so isShowProgress has no effect here.
                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 返回给定义的UpdateAppBean
                     * @param json 服务器返回的JSON
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        LogUtil.i(TAG, "App update json = " + json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        String updateLog = "";
                        String targetSize = "";
                        String apkFileUrl = "";
                        int code = 0;
                        String newMd5 = "";
                        String versionStr = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Reads the version object from "data" rather than "result"; if
                                // "data" is missing, getJSONObject throws and the bean comes back
                                // with nothing set.
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (object != null) {
                                    versionStr = object.optString("versionname");
                                    updateLog = object.optString("message");
                                    String isForce = object.optString("is_force");
                                    if ("0".equals(isForce)) {
                                        isForceUpdate = false;
                                    } else if ("1".equals(isForce)) {
                                        isForceUpdate = true;
                                    }
                                    targetSize = object.optString("fileSize");
                                    apkFileUrl = object.optString("link");
                                    newMd5 = object.optString("md5");
                                    mNewApkMd5 = newMd5;
                                    // Overwrites the same static name and checksum that
                                    // fetchUpdateApp writes.
                                    mNewApkName = versionStr + File.separator + XDownloadUtil.getFileName(apkFileUrl);
                                }
                            }

                            updateAppBean
                                    .setUpdate(code == 200 ? "Yes" : "No")
                                    .setNewVersion(versionStr)
                                    .setApkFileUrl(apkFileUrl)
                                    .setUpdateLog(updateLog)
                                    .setTargetSize(targetSize)
                                    .setConstraint(isForceUpdate)
                                    .setNewMd5(newMd5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     * @param updateApp         新版本信息
                     * @param updateAppManager  app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
                        // Only reports true to the listener; no dialog, download or install starts
                        // here, and the manager argument is not used.
                        if (mAppUpdateListener != null) {
                            mAppUpdateListener.onUpdateApp(true);
                        }
                    }

                    // 没有新版本回调
                    @Override
                    public void noNewApp(String error) {
                        // Reports false; with no listener registered, the result is dropped.
                        if (mAppUpdateListener != null) {
                            mAppUpdateListener.onUpdateApp(false);
                        }
                    }
                });
    }


    private boolean isActivityFinish() {
        // Treats a null Activity the same as one that is finishing or destroyed.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Read when the callbacks run, so calling this before fetchUpdateApp decides whether that
     * check shows the loading dialog and toast.
     */
    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    /**
     * Only checkUpdate reports to this listener; fetchUpdateApp never calls it.
     */
    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        mAppUpdateListener = appUpdateListener;
    }


}
