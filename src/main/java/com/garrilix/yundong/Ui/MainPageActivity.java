/*
 * Hosts a bottom tab bar of three child activities and restyles the tab icons, label colours and
 * status bar whenever the selected tab changes. At start it branches on the "isNew" launch extra:
 * it either asks the server for an upgrade or shows a one-off gold dialog whose open button leads
 * to a share request and then a prize request. Every network call is an OkHttp form POST to a path
 * under HostConfig.getBbzHost(), and each response is handed back to the UI thread before any view
 * is touched. An upgrade download runs through a bound DownloadService whose progress listener
 * drives the progress bar of the upgrade dialog, so the fields dialog, pb, conn and isBindService
 * are shared between the dialog, the connection and onDestroy. A private broadcast receiver lets
 * other screens switch back to the home tab or start a download.
 */
package com.garrilix.yundong.Ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Bean.ShareInfo;
import com.garrilix.yundong.Bean.UpgradeInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.VersionUpdate;
import com.garrilix.yundong.View.CustomDialog;
import com.garrilix.yundong.View.DownloadService;
import com.garrilix.yundong.View.RedCustomDialog;
import com.garrilix.yundong.View.VersionUpdateImpl;
import com.garrilix.yundong.consdef.HostConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainPageActivity extends TabActivity implements TabHost.OnTabChangeListener, VersionUpdateImpl {

    /**
     * Icon and label views are filled in by buildTabSpec. onTabChanged dereferences the home,
     * zixun and personal pairs, so all three tabs must be built before any tab change is handled.
     */
    private ImageView TaskIv;
    private ImageView zixunIv;
    private ImageView PersonlIv;
    private Context mContext;

    private TextView task;
    private TextView personl;
    private TextView zixun;
    private TextView vedio;
    private ImageView vedioIv;

    private TabHost mTabHost;

    private Intent mMainIntent;
    private Intent mZiXunIntent;
    private Intent mCreateCountlIntent;
    private Intent mVedioIntent;


    private static final String TAB_TAG_HOMEPAGE = "tab_tag_homePage";
    private static final String TAB_TAG_ZIXUN = "tab_tag_zixun";
    private static final String TAB_TAG_VEDIO = "tab_tag_vedio";
    private static final String TAB_TAG_CCount = "tab_tag_Presonal";
    /**
     * Both values are opaque ARGB. The light grey marks unselected labels, and the red matches the
     * "#f8290e" status bar used by initImmersionBar.
     */
    private int NormalColor = 0xFFCCCCCC;
    private int CheckColor = 0xFFF8290E;

    private RedCustomDialog mRedPacketDialog;
    private View mRedPacketDialogView;
    /**
     * Read once in onCreate and sent as "uid" by the share and prize requests. checkUpdate reads
     * the stored value again instead of using this field.
     */
    private String sid;
    /**
     * Both values come from launch extras and default to 0 when the extra is absent.
     */
    private int isNew;
    private int newGold;
    private Receiver receiver;
    /**
     * True only while a bindService call has succeeded and not yet been undone. It guards both
     * unbind sites, onDestroy and the progress listener, so the connection is unbound at most
     * once.
     */
    private boolean isBindService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.main_page_layout);
        initImmersionBar();
        // Must be set before any network call, because getShareInfo and getSharePrize send it as
        // the uid.
        sid = ToolUtil.getSharpValue("sid", mContext);
        // The intents must exist before setupIntent, because buildTabSpec uses them as tab
        // content; called in the other order each tab would get a null intent.
        prepareIntent();
        setupIntent();
        // The receiver registered here is unregistered in onDestroy.
        registerReceiver();
        isNew = getIntent().getIntExtra("isNew", 0);
        newGold = getIntent().getIntExtra("gold", 0);
        Log.d("TAG", "----sign e.getMessage() isNew = =" + isNew);
        // A value of 0 (also the default for a missing extra) runs the upgrade check. Any other
        // value shows the gold dialog instead, so that launch makes no upgrade request.
        if (isNew == 0) {
            checkUpdate();
        } else {
            showNewPacketDialog();
        }

        // checkSelfPermission and requestPermissions exist only from API 23, which is why
        // checkAndRequestPermission is marked @TargetApi(23) and called only behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }

    }

    /**
     * Red status bar with dark icons and a white navigation bar. Used by every handled tab except
     * the personal one.
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor("#f8290e")
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Same settings as initImmersionBar except for a white status bar; only the personal tab uses
     * it.
     */
    private void whiteImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor("#ffffff")
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs matching onResume and onPause calls to measure how long this screen
        // is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver!= null) {
            unregisterReceiver(receiver);
        }
        // Unbinding a connection that is not bound throws IllegalArgumentException, so the flag is
        // checked and then cleared.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
    }

    private void prepareIntent() {
        mMainIntent = new Intent(this, HomepageActivity.class);
        mZiXunIntent = new Intent(this, MentorActivity.class);
        mCreateCountlIntent = new Intent(this, MainPresonalActivity.class);
    }

    /**
     * Tabs are indexed in the order they are added, so home is index 0, zixun index 1 and personal
     * index 2.
     */
    private void setupIntent() {
        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;

        localTabHost.addTab(buildTabSpec(TAB_TAG_HOMEPAGE, R.drawable.selector_tab_mainpage_bg, mMainIntent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_ZIXUN, R.drawable.selector_tab_zixun_bg, mZiXunIntent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_CCount, R.drawable.selector_tab_personl_bg, mCreateCountlIntent));
        // The listener is attached only after every tab exists. TabHost selects the first tab
        // while it is being added, and a callback at that moment would hit label views that are
        // still null. The starting highlight therefore comes from the colours set in buildTabSpec.
        mTabHost.setOnTabChangedListener(this);
        // Home is already the current tab at this point, so this call does not fire onTabChanged.
        mTabHost.setCurrentTabByTag(TAB_TAG_HOMEPAGE);
    }

    /**
     * The switch on the drawable id decides which icon and label fields receive this indicator's
     * views. Home starts in CheckColor and the rest in NormalColor. An id outside the switch
     * yields an indicator with its default icon and text.
     */
    private TabHost.TabSpec buildTabSpec(String tag, final int resLabel,
                                         final Intent content) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
        switch (resLabel) {
            case R.drawable.selector_tab_mainpage_bg:
                TaskIv = view.findViewById(R.id.tab_icon);
                TaskIv.setImageResource(resLabel);
                task = view.findViewById(R.id.tab_name);
                task.setText("首页");
                task.setTextColor(CheckColor);
                break;
            case R.drawable.selector_tab_personl_bg:
                PersonlIv = view.findViewById(R.id.tab_icon);
                PersonlIv.setImageResource(resLabel);
                personl = view.findViewById(R.id.tab_name);
                personl.setText("我的");
                personl.setTextColor(NormalColor);
                break;

            case R.drawable.selector_tab_vedio_bg:
                vedioIv = view.findViewById(R.id.tab_icon);
                vedioIv.setImageResource(resLabel);
                vedio = view.findViewById(R.id.tab_name);
                vedio.setText("视频赚钱");
                vedio.setTextColor(NormalColor);
                break;
            case R.drawable.selector_tab_zixun_bg:
                zixunIv = view.findViewById(R.id.tab_icon);
                zixunIv.setImageResource(resLabel);
                zixun = view.findViewById(R.id.tab_name);
                zixun.setText("邀请好友");
                zixun.setTextColor(NormalColor);
                break;
        }
        // The tag set here is the tabId later given to onTabChanged and setCurrentTabByTag, and
        // the intent launches the child activity shown in that tab.
        return mTabHost
                .newTabSpec(tag)
                .setIndicator(view)
                .setContent(content);
    }


    @Override
    public void onTabChanged(String tabId) {
        // Each branch sets the three labels and icons together. The selected tab gets CheckColor
        // and its "_1" icon, and the other tabs get NormalColor and their "_0" icons.
        if (tabId.equals(TAB_TAG_HOMEPAGE)) {
            task.setTextColor(CheckColor);
            zixun.setTextColor(NormalColor);
            personl.setTextColor(NormalColor);
            PersonlIv.setImageResource(R.drawable.foot_menu_user_0);
            zixunIv.setImageResource(R.drawable.foot_menu_shoutu_0);
            TaskIv.setImageResource(R.drawable.foot_menu_home_page_1);
            initImmersionBar();


        } else if (tabId.equals(TAB_TAG_ZIXUN)) {
            task.setTextColor(NormalColor);
            personl.setTextColor(NormalColor);
            zixun.setTextColor(CheckColor);
            PersonlIv.setImageResource(R.drawable.foot_menu_user_0);
            zixunIv.setImageResource(R.drawable.foot_menu_shoutu_1);
            TaskIv.setImageResource(R.drawable.foot_menu_home_page_0);
            initImmersionBar();

        } else if (tabId.equals(TAB_TAG_VEDIO)) {
            task.setTextColor(NormalColor);
            personl.setTextColor(NormalColor);
            zixun.setTextColor(NormalColor);
            PersonlIv.setImageResource(R.drawable.foot_menu_user_0);
            zixunIv.setImageResource(R.drawable.foot_menu_shoutu_0);
            TaskIv.setImageResource(R.drawable.foot_menu_home_page_0);
            initImmersionBar();

        } else if (tabId.equals(TAB_TAG_CCount)) {
            task.setTextColor(NormalColor);
            personl.setTextColor(CheckColor);
            zixun.setTextColor(NormalColor);
            PersonlIv.setImageResource(R.drawable.foot_menu_user_1);
            zixunIv.setImageResource(R.drawable.foot_menu_shoutu_0);
            TaskIv.setImageResource(R.drawable.foot_menu_home_page_0);
            // Only the personal tab switches to the white status bar; every other branch restores
            // the red one.
            whiteImmersionBar();

        }
    }

    @TargetApi(23)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted, so nothing is requested when both are
        // already held.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        Log.d("TAG", "  checkSelfPermission(Manifest.permission.CALL_PHONE) lackedPermission.size() =" + lackedPermission.size());
        // The request code 1024 must match the value checked in onRequestPermissionsResult.
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied entry and true otherwise; an empty array therefore gives
     * true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("TAG", "--*** grequestCode = " + requestCode);
        Log.i("TAG", "--*** hasAllPermissionsGranted(grantResults) = " + hasAllPermissionsGranted(grantResults));
        if (requestCode == 1024) {
            hasAllPermissionsGranted(grantResults);
        }
    }


    /**
     * Posts the stored sid and the app version code. The upgrade dialog appears only when the
     * status is 200 and the result parses into non-null UpgradeInfo.
     */
    private void checkUpdate() {
        final OkHttpClient client = new OkHttpClient();
        Log.d("TAG", "---------- CheckUpdate responseStr =" + ToolUtil.getSharpValue("sid", mContext));
        FormBody body = new FormBody.Builder().add("uid", ToolUtil.getSharpValue("sid", mContext))
                .add("version", ToolUtil.getVersionCode(mContext) + "").build();
        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost() + "Index/update")
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view
        // change below goes through runOnUiThread.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A response body can be read only once, so it is read here into a final
                        // string for the UI-thread runnable. Encoding to UTF-8 and decoding with
                        // UTF-8 yields the same text.
                        final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAG", "---------- responseStr =" + responseStr);
                                ResponseInfo info = DataParseComm.parseResponseInfo(responseStr);
                                if (info.getStatus() == 200) {
                                    UpgradeInfo upgradeInfo = DataParseComm.parseUpgradeInfo(info.getResult());
                                    if (upgradeInfo != null) {
                                        // The response can arrive after the activity has started
                                        // finishing, and showing a dialog on a finishing activity
                                        // can fail with a window token error.
                                        if (!isFinishing())
                                            showUpgradeDialog(upgradeInfo.getIntro(), upgradeInfo.getUpgrade_url(), upgradeInfo.getIsForce());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * These are set by showUpgradeDialog and read later by the download progress listener in conn;
     * they stay null if no upgrade dialog was shown.
     */
    CustomDialog dialog;
    Button b_space;
    Button b_cancel;
    ProgressBar pb;


    public void showUpgradeDialog(String str, final String downUrl, final int isForce) {
        // The second argument is false only for a forced upgrade (isForce == 1); outside taps
        // never dismiss the dialog in either case.
        dialog = new CustomDialog(mContext, isForce != 1);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.dialog_upg_layout, null);
        pb = view.findViewById(R.id.id_progress);
        TextView tv_title = view.findViewById(R.id.dialog_title);
        tv_title.setText("有新版本，是否升级");
        TextView tv_description = view.findViewById(R.id.dialog_upg_layout_tv_description);
        tv_description.setText(str);
        b_space = view.findViewById(R.id.dialog_upg_layout_b_space);
        b_space.setText("立即升级");
        // Hides both buttons and shows the progress bar before the download starts, so the user
        // cannot start it twice or dismiss the dialog while progress is shown.
        b_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);
                b_space.setVisibility(View.GONE);
                b_cancel.setVisibility(View.GONE);
                VersionUpdate.checkVersion(MainPageActivity.this, downUrl);
            }
        });
        b_cancel = view.findViewById(R.id.dialog_upg_layout_b_cancel);
        // Both branches show the cancel button; only its text differs.
        if (isForce == 1) {
            b_cancel.setVisibility(View.VISIBLE);
            b_cancel.setText("退出");
        } else {
            b_cancel.setText("忽略");
            b_cancel.setVisibility(View.VISIBLE);
        }
        b_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced upgrade, declining closes this activity as well as the dialog. For
                // an optional one it only dismisses the dialog.
                if (isForce == 1) {
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * The view and dialog are built once and reused, so the gold amount shown is the newGold value
     * at the first call.
     */
    public void showNewPacketDialog() {
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(this, R.layout.dialog_new_packet, null);
            mRedPacketDialog = new RedCustomDialog(this, mRedPacketDialogView, R.style.custom_dialog);
            mRedPacketDialog.setCancelable(false);
            TextView tv_gold = mRedPacketDialogView.findViewById(R.id.tv_gold);
            // For example, a "gold" extra of 50 displays "+50".
            tv_gold.setText("+" + newGold);
            ImageView iv_close = mRedPacketDialogView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRedPacketDialog.dismiss();
                }
            });
            ImageView iv_open = mRedPacketDialogView.findViewById(R.id.iv_open);
            // The share request is only queued here. The dialog closes at once, and the chooser
            // appears later if the server answers with status 200.
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getShareInfo();
                    mRedPacketDialog.dismiss();
                }
            });

        }
        mRedPacketDialog.show();
    }

    public void getShareInfo() {
        final OkHttpClient client = new OkHttpClient();
        // Sends the sid read in onCreate with a fixed type of "1".
        FormBody body = new FormBody.Builder().add("uid", sid).add("type", "1").build();
        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost() + "Share/index")
                .post(body)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAG", "getShareInfo ---------- responseStr =" + responseStr);

                                ResponseInfo info = DataParseComm.parseResponseInfo(responseStr);
                                // The result is parsed before the status is checked; it is only
                                // used inside the status 200 branch.
                                ShareInfo shareInfo = DataParseComm.parseShareInfo(info.getResult());
                                if (info.getStatus() == 200) {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    // setPackage limits the send intent to one target app package,
                                    // and the chooser below wraps it.
                                    intent.setPackage("com.tencent.mm");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getShareTitle());
                                    intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareContent() + ": " + shareInfo.getShareUrl());

                                    // FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MainPageActivity.this.startActivity(Intent.createChooser(intent, "分享到"));

                                    // The prize request is sent as soon as the chooser is launched
                                    // and does not wait for the share to finish.
                                    getSharePrize();
                                }

                            }
                        });
                    }
                });
    }

    /**
     * Posts the uid to Users/wxShare. The response is only logged, and a failure has no visible
     * effect.
     */
    public void getSharePrize() {
        final OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("uid", sid).build();
        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost() + "Users/wxShare")
                .post(body)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAG", "getSharePrize ---------- responseStr =" + responseStr);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Handles the two actions registered in registerReceiver. The try block means an exception,
     * such as one from a null action, is only printed.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("TAG", "--------  intent.getAction() :" + intent.getAction());
                // "com.bind.phone" brings the user back to the home tab.
                if (intent.getAction().equals("com.bind.phone")) {
                    mTabHost.setCurrentTabByTag(TAB_TAG_HOMEPAGE);
                }
                // "com.check.updata" starts the download flow with the "downurl" extra and no
                // upgrade dialog of its own.
                if (intent.getAction().equals("com.check.updata")) {
                    Log.e("TAG", "--------  intent.getAction() downurl :" + intent.getStringExtra("downurl"));
                    VersionUpdate.checkVersion(MainPageActivity.this, intent.getStringExtra("downurl"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void registerReceiver() {
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bind.phone");
        intentFilter.addAction("com.check.updata");
        Log.e("TAG", "--------  intent.getAction() 注册成功 :");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions; ContextCompat
        // supplies the flag on platform versions that predate it.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The URL goes to the service under "download_url". BIND_AUTO_CREATE starts the service if it
     * is not running, and the boolean result records whether the bind took effect.
     */
    @Override
    public void bindService(String downurl) {
        Log.e("TAG", "---- bindService =" + downurl);
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", downurl);
        isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * Shared by bindService, the progress listener and onDestroy; every unbind uses this same
     * instance.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when the service returns its own DownloadBinder in the same
            // process.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            //接口回调，下载进度
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    Log.e("TAG", "---- fraction =" + fraction);
                    // The fraction is scaled to a percentage, so 0.42 becomes 42. pb and dialog
                    // are the fields set by showUpgradeDialog; a download asked for by the
                    // personal tab may come without that dialog.
                    if (pb != null) {
                        pb.setProgress((int) (fraction * 100));
                    }
                    // When the listener reports exactly 2, the connection is released once and any
                    // upgrade dialog is dismissed. The flag check keeps this from repeating an
                    // unbind already done, and clearing it stops onDestroy from unbinding again.
                    if (fraction == 2) {
                        if (isBindService) {
                            unbindService(conn);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            isBindService = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
