/*
 * Shows the signed-in user's profile (nickname, coins, today's coins, steps, ID, an approximate
 * cash value and avatar), an ad banner, and buttons that open other screens, check for an upgrade
 * or share to WeChat. onCreate reads the stored sid and starts three asynchronous POSTs: user
 * info, banner ads and the upgrade check. Each callback runs on an OkHttp background thread and
 * hands its work to the UI thread to fill the views. The userInfo field is written by the
 * user-info response and by the broadcast receiver, and is read when the earnings button is
 * clicked. mBannerList is written by the ad response and read both to build the banner and to
 * resolve banner clicks.
 */
package com.garrilix.yundong.Ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.BannerInfo;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Bean.ShareInfo;
import com.garrilix.yundong.Bean.UpgradeInfo;
import com.garrilix.yundong.Bean.UserInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.TToast;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.CustomDialog;
import com.garrilix.yundong.View.CustomProgressdialog;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.glide.GlideImageLoader;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as its own click listener, dispatching on view id in onClick, and as the banner's click
 * listener through OnBannerClick.
 */
public class MainPresonalActivity extends Activity implements View.OnClickListener, OnBannerListener {

    public Context mContext;
    private UserInfo userInfo;
    private String sid;
    private TextView myName, my_coin, money_bg, versionTv, myRender, adressTv, today_coin, totle_bushu;
    private TextView withDraw, checkCoin, share, FanPBtn, checkBtn, ChouJBtn;
    private Button ShareBtn;
    private RelativeLayout checkUpdataRl, aboutRl, UserXyRl;
    private CustomProgressdialog dialog;
    private SharedPreferencesHelper helper;
    private ImageView myHead;
    /**
     * Overwritten by the receiver with the broadcast's "adsInfoList" extra, after "&amp;" is
     * unescaped.
     */
    private String adUrl = "http://ad.example/";
    private int banjin;
    private Receiver receiver;
    private Banner mBanner;
    /**
     * Stays null until the ad response arrives; updateBanner treats null the same as an empty
     * list.
     */
    private List<BannerInfo> mBannerList;
    /**
     * After an ad response, it is the same list object as mBannerList, not a copy.
     */
    private List<BannerInfo> adsInfoList = new ArrayList<>();
    private ImageView AdBanner; //Pic广告
    // 升级   控件
    CustomDialog ctdialog;
    Button b_cancel;
    Button b_space;
    ProgressBar pb;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personl_layout);
        mContext = this;
        // Picks 120 on screens with density below 2.8 and 180 otherwise; for example, a density of
        // 3.0 gives 180.
        if (ToolUtil.getDensity(this) < 2.8) {
            banjin = 120;
        } else {
            banjin = 180;
        }
        helper = SharedPreferencesHelper.getInstance(mContext);
        // Registered before the network calls start, so a profile broadcast that arrives while
        // they are pending is still received.
        registerReceiver();
        // The stored sid is sent as the "uid" form field in every request this screen makes.
        sid = ToolUtil.getSharpValue("sid", mContext);
        // These calls start before initControl binds the views, but that is harmless:
        // runOnUiThread from a background thread queues its Runnable on the main thread, which
        // cannot run it until onCreate returns.
        getUserInfo(sid);
        getAdList(sid);
        // Passing false only marks the version label when an upgrade exists; the dialog opens only
        // on the manual check.
        checkUpdate(false);
        initControl();

    }

    public void initControl() {
        myHead = findViewById(R.id.my_head);
        my_coin = findViewById(R.id.my_coin);
        today_coin = findViewById(R.id.today_coin);
        totle_bushu = findViewById(R.id.totle_bushu);
        myName = findViewById(R.id.myname);
        money_bg = findViewById(R.id.money_bg);
        versionTv = findViewById(R.id.version);
        myRender = findViewById(R.id.wd_render);
        adressTv = findViewById(R.id.adress);
        checkCoin = findViewById(R.id.check_coin);
        checkCoin.setOnClickListener(this);
        withDraw = findViewById(R.id.check_sy);
        withDraw.setOnClickListener(this);
        share = findViewById(R.id.zbus_btn);
        share.setOnClickListener(this);
        // Same view id as checkCoin, so this is the same view and simply gets the same listener
        // again; the same holds for checkBtn and withDraw.
        FanPBtn = findViewById(R.id.check_coin);
        FanPBtn.setOnClickListener(this);
        checkBtn = findViewById(R.id.check_sy);
        checkBtn.setOnClickListener(this);
        ChouJBtn = findViewById(R.id.btn_cjiang);
        ChouJBtn.setOnClickListener(this);
        ShareBtn = findViewById(R.id.btn_share);
        ShareBtn.setOnClickListener(this);
        checkUpdataRl = findViewById(R.id.checkUpdata_rl);
        checkUpdataRl.setOnClickListener(this);
        aboutRl = findViewById(R.id.about_rl);
        aboutRl.setOnClickListener(this);
        UserXyRl = findViewById(R.id.user_xy_rl);
        UserXyRl.setOnClickListener(this);
        // The banner starts with no images and hidden; updateBanner later makes it visible and
        // gives it the ad pictures.
        ArrayList img = new ArrayList<Object>();
        mBanner = findViewById(R.id.ad_banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(img);
        // Auto-play switches pages every 2000 ms.
        mBanner.setDelayTime(2000);
        mBanner.setOnBannerListener(this);
        mBanner.start();
        mBanner.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zbus_btn: //赚步数
                getShareInfo();
                break;
            case R.id.check_sy:  //查看收益
                // userInfo is null until a 200 user-info reply or a "com.get.personal" broadcast
                // arrives, so earlier clicks do nothing.
                if (userInfo != null) {
                    Intent intent = new Intent(mContext, WithDrawActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole UserInfo goes to the earnings screen as a Serializable extra under
                    // "userInfo".
                    bundle.putSerializable("userInfo", userInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.check_coin: //查看金币
                startActivity(new Intent(MainPresonalActivity.this, ProfitListActivity.class));
                break;
            case R.id.btn_cjiang://抽奖
                startActivity(new Intent(MainPresonalActivity.this, CircleLotteryActivity.class));
                break;
            case R.id.btn_share://分享赚
                // Triggers the same share request as the earn-steps button.
                getShareInfo();
                break;
            case R.id.checkUpdata_rl://检查升级
                // true means the upgrade dialog opens if the server reports a new version.
                checkUpdate(true);
                break;
            case R.id.about_rl: //关于
                startActivity(new Intent(MainPresonalActivity.this, AboutActivity.class));
                break;
            case R.id.user_xy_rl://查看用户协议
                Intent intent = new Intent(new Intent(this, X5WebViewActivity.class));
                intent.putExtra("Url", "http://agreement.example");
                intent.putExtra("Title", "用户协议");
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    public void initDialog() {
        // The dialog is stored in a field so that shutDialog can dismiss it later.
        dialog = new CustomProgressdialog(mContext, "加载中...", true, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //关闭进度条
    public void shutDialog() {
        // The null check covers calls made before initDialog has ever run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the activity would stay referenced by
        // the registered receiver after it is destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBanner != null) {
            // Auto-play runs only while the screen is in the foreground; onPause stops it again.
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }



    //获取用户信息
    public void getUserInfo(String uid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody=new FormBody.Builder().add("uid",uid).build();
        Request request = new Request.Builder().url(HostConfig.getBbzHost()+"Users/info").post(formBody).
                build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so every view update below goes
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 子线程不能操作主线程UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "网络连接失败，请重试...", false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread; encoding to UTF-8 and decoding it again
                // yields the same text.
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "---------- responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        // Only a 200 reply replaces the userInfo field.
                        if (responseInfo.getStatus() == 200) {
                            userInfo = DataParseComm.parseUserInfo(responseInfo.getResult());
                            //成功
                            setUserInfoUI(userInfo);
                        } else {
                            // On a non-200 status the result field is shown as the toast text;
                            // concatenating it with "" turns it into a string.
                            ToolUtil.showToast(mContext, responseInfo.getResult() + "", false);
                        }
                    }
                });
            }
        });
    }

    public void setUserInfoUI(UserInfo userInfo) {
        myName.setText(userInfo.getNickName());
        my_coin.setText(userInfo.getGold());
        today_coin.setText(userInfo.getTodayGold());
        totle_bushu.setText(userInfo.getStep());
        adressTv.setText("ID:" + userInfo.getUserId());
        // Treats 10000 coins as one yuan, for example a gold value of "25000" gives 2.5, shown as
        // "≈2.50元".
        float ever_money = Float.parseFloat(userInfo.getGold()) / 10000;
        DecimalFormat df = new DecimalFormat("0.00");
        money_bg.setText("≈" + df.format(ever_money) + "元");
        Glide.with(mContext).load(userInfo.getUserIconUrl()).into(myHead);
        // Caches the nickname, phone and icon URL in shared preferences so they outlive this
        // activity.
        helper.saveString("myname", userInfo.getNickName());
        helper.saveString("myphone", userInfo.getMyPhone());
        helper.saveString("iconUrl", userInfo.getUserIconUrl());
    }


    //检查升级
    private void checkUpdate(final boolean isShow) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Reads the sid from preferences again rather than using the sid field; both come from the
        // same key.
        FormBody formBody = new FormBody.Builder().add("uid", ToolUtil.getSharpValue("sid", mContext)).
                add("version", "" + ToolUtil.getVersionCode(mContext)).build();
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Index/update").post(formBody).
                build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "---------- responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        if (responseInfo.getStatus() == 200) {
                            final UpgradeInfo upgradeInfo = DataParseComm.parseUpgradeInfo(responseInfo.getResult());
                            if (upgradeInfo == null) {
                                return;
                            } else {
                                // The reply can arrive after the activity has begun finishing; in
                                // that case the views and the dialog are left alone.
                                if (isFinishing()) {
                                    return;
                                }
                                versionTv.setVisibility(View.VISIBLE);
                                versionTv.setText("新版本");
                                // Only the manual check opens the dialog; the startup check only
                                // shows the "新版本" label.
                                if (isShow) {
                                    showUpgradeDialog(upgradeInfo.getIntro(), upgradeInfo.getUpgrade_url(), upgradeInfo.getIsForce());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    //点击升级
    public void showUpgradeDialog(String intr, final String downUrl, final int isForce) {
        ctdialog = new CustomDialog(mContext, true);
        // 点击窗体外部，是否影响对话框的取消操作 true不影响 false影响
        ctdialog.setCanceledOnTouchOutside(false);
        // 创建布局对象
        View view = View.inflate(mContext, R.layout.dialog_upg_layout, null);
        pb = view.findViewById(R.id.id_progress);
        TextView tv_title = view.findViewById(R.id.dialog_title);
        tv_title.setText("有新版本，是否升级");
        TextView tv_description = view.findViewById(R.id.dialog_upg_layout_tv_description);
        tv_description.setText(intr);
        b_space = view.findViewById(R.id.dialog_upg_layout_b_space);
        b_space.setText("立即升级");
        // Hides both buttons, shows the progress bar, then broadcasts "com.check.updata" with the
        // download URL and closes the dialog.
        b_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);
                b_space.setVisibility(View.GONE);
                b_cancel.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("downurl", downUrl);
                intent.setAction("com.check.updata");
                // Limiting the broadcast to this package means only this app's components can
                // receive the download request.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                TToast.show(mContext, "下载中...");
                ctdialog.dismiss();
            }
        });
        b_cancel = view.findViewById(R.id.dialog_upg_layout_b_cancel);
        // The cancel button is visible in both branches; only its text changes, to "退出" when
        // isForce is 1 and "忽略" otherwise.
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
                // For a forced upgrade, declining closes this activity as well as the dialog.
                if (isForce == 1) {
                    finish();
                }
                ctdialog.dismiss();
            }
        });
        ctdialog.setView(view);
        ctdialog.show();
    }

    public void getShareInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Every share request sends type "1" with the user's sid.
        FormBody formBody = new FormBody.Builder().add("uid", sid).add("type", "1").build();
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Share/index").post(formBody).
                build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(mContext, "获取数据失败，请重试...", false);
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
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        // The share info is parsed before the status is checked, but it is used
                        // only when the status is 200.
                        ShareInfo shareInfo = DataParseComm.parseShareInfo(responseInfo.getResult());
                        if (responseInfo.getStatus() == 200) {
                            //成功
                            ToolUtil.shareTextWechat(mContext, shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getShareUrl() + "&uid=" + sid);
                        }
                    }
                });
            }
        });
    }

    private void registerReceiver() {
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.get.personal");
        filter.addAction("com.updata.personal");
        // From Android 13 (API 33) a runtime receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The catch absorbs a null action, a missing extra or a parse error. Because the
            // profile UI is updated before adUrl is read, a missing "adsInfoList" extra still
            // leaves the new profile on screen.
            try {
                if (intent.getAction().equals("com.get.personal")) {
                    // Uses the UserInfo pushed by the sender directly, with no network request.
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    setUserInfoUI(userInfo);
                    // Turns the HTML-escaped "&amp;" back into "&" so the query string in the URL
                    // stays usable.
                    adUrl = intent.getStringExtra("adsInfoList").replace("&amp;", "&");
                    ToolUtil.log("接收首页的 userInfo  =" + userInfo);
                    ToolUtil.log("接收首页的 adUrl  =" + adUrl);

                }
                if (intent.getAction().equals("com.updata.personal")) {
                    // Asks the server again instead of expecting data in the intent.
                    getUserInfo(sid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //轮播图点击事件回调方法
    @Override
    public void OnBannerClick(int position) {
        // The position counts the entries shown, those with a picture.
        List<BannerInfo> shown = shownBanners();
        // Positions outside the pictured list are ignored rather than allowed to throw.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        BannerInfo bannerInfo = shown.get(position);
        if (bannerInfo == null) {
            return;
        }
        // Opens the ad's link in the web view, using the ad's name as the page title.
        Intent intent = new Intent(new Intent(this, X5WebViewActivity.class));
        intent.putExtra("Url", bannerInfo.getLink());
        intent.putExtra("Title", bannerInfo.getADname());
        startActivity(intent);
    }

    //获取轮播广告
    public void getAdList(String uid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("uid", uid).build();
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Ad/banner").post(formBody).
                build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "getAdList btn_baoxiang ---------- responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        // The status is not checked here; whatever the parser returns for the
                        // result field becomes the banner data.
                        adsInfoList = DataParseComm.parseAdsInfoList(responseInfo.getResult());
                        mBannerList = adsInfoList;
                        updateBanner();
                    }
                });
            }
        });
    }

    /**
     * The ad entries the banner shows: entries with no picture URL are skipped, so images and
     * titles stay paired one to one and a click's position indexes this list.
     */
    private List<BannerInfo> shownBanners() {
        List<BannerInfo> shown = new ArrayList<>();
        // Example: ads [A with picture, B without, C with picture] give [A, C], so banner position
        // 1 opens C.
        for (BannerInfo bannerInfo : mBannerList) {
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getPicUrl())) {
                shown.add(bannerInfo);
            }
        }
        return shown;
    }

    private void updateBanner() {
        if (mBanner == null) {
            return;
        }
        // Hides the banner when there are no ads at all.
        if (mBannerList == null || mBannerList.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        List<Object> imgUrlList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (BannerInfo bannerInfo : shownBanners()) {
            imgUrlList.add(bannerInfo.getPicUrl());
            titleList.add(bannerInfo.getADname());
        }
        // If every ad lacks a picture, the banner is made visible but keeps its previous images,
        // which at first is the empty list from initControl.
        if (!imgUrlList.isEmpty()) {
            // Images and titles are passed in matching order, one pair per pictured ad.
            mBanner.update(imgUrlList, titleList);
        }
    }

}
