/*
 * Runs the main tabbed screen: it binds a ViewPager, its pager adapter and the tab indicator, then
 * routes boolean intent extras to a tab or to another activity. It also schedules either a
 * new-user gold dialog or an update check, sets up notifications and location, and listens for
 * page, update and exit events on EventBus. isOnSaveStatus is shared by the dialog paths: a gold
 * dialog that comes due after state is saved is deferred through isDelayShowGoldDialog to
 * onResume. onCreate must bind the indicator before getArguments runs, and the EventBus
 * registration made there is undone in onDestroy.
 */
package com.garrilix.yundong.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.garrilix.yundong.Bean.AppUpdateEvent;
import com.garrilix.yundong.Bean.ExitAppEvent;
import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.SignActivity;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.SignInUtils;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.calendar.CalendarUtil;
import com.garrilix.yundong.dialog.fragment.AppExitDialogFragment;
import com.garrilix.yundong.dialog.fragment.NewUserDialogFragment;
import com.garrilix.yundong.dialog.fragment.SignRemindDialogFragment;
import com.garrilix.yundong.home.adapter.HomeFragmentPagerAdapter;
import com.garrilix.yundong.home.view.tab.AlphaTabsIndicator;
import com.garrilix.yundong.location.MapLocationHelper;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.garrilix.yundong.notification.Notifications;
import com.garrilix.yundong.notification.NotificationChannels;
import com.garrilix.yundong.thread.NExecutor;
import com.garrilix.yundong.thread.NTask;
import com.garrilix.yundong.update.presenter.AppUpdatePresenter;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends FragmentActivity {
    /**
     * These four keys name boolean extras that getArguments reads; a caller sets one to open a tab
     * or a screen when this activity starts or receives a new intent.
     */
    public static String TO_GAME = "toGame";
    public static String TO_SIGN = "toSign";
    public static String TO_LOTTERY = "toLottery";
    public static String TO_HOME = "toHome";
    /**
     * Time of the last "press again to exit" toast; a second back press within 2000 ms of it
     * finishes the activity.
     */
    private long mExitTime = 0;
    private NotificationManager mNotificationManager;
    private HomeFragmentPagerAdapter mFragmentAdapter;
    private AlphaTabsIndicator mTabsIndicator;
    private SignRemindDialogFragment mRemindDialogFragment;
    private AppUpdatePresenter mUpdatePresenter;
    private boolean isDelayShowGoldDialog;
    private NewUserDialogFragment mNewUserDialogFragment;
    private AppExitDialogFragment mAppExitDialogFragment;
    /**
     * True from onSaveInstanceState until the next onResume or restore; while set, the gold dialog
     * is deferred and the exit dialog is not shown.
     */
    private boolean isOnSaveStatus;
    /**
     * Taken from the "isNew" extra; any nonzero value takes the new-user branch in newUser.
     */
    private int isNewUser;
    /**
     * Kept in a field so a gold dialog deferred to onResume shows the same amount that was read
     * from the intent.
     */
    private int mGold;
    private String TAG = "JLHomeActivity";
    /**
     * Read once from Hawk and given to both the adapter and the indicator; it also makes
     * getArguments ignore TO_GAME.
     */
    private boolean mHideCMGame;
    private boolean mToGame;
    private boolean mToSign;
    private boolean mToLottery;
    private boolean mToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //初始化 umeng
        initUmeng();
        ViewPager viewPager = findViewById(R.id.view_pager);
        mHideCMGame = Hawk.get("KEY_HIDE_CMGAME", false);
        mFragmentAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mHideCMGame);
        viewPager.setAdapter(mFragmentAdapter);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // The adapter gets page-change callbacks itself and, a few lines down, a reference to the
        // indicator.
        viewPager.addOnPageChangeListener(mFragmentAdapter);
        mTabsIndicator = findViewById(R.id.alpha_indicator);
        mTabsIndicator.setHideCMGame(mHideCMGame);
        mTabsIndicator.setViewPager(viewPager);
        mFragmentAdapter.setTabsIndicator(mTabsIndicator);
        // Must run after setViewPager, because routing goes through mTabsIndicator.getViewPager();
        // earlier, the null checks would silently skip the page switch.
        getArguments();
        newUser();
        initNotification();
        new MapLocationHelper(this, null).startMapLocation();
        // Enables the @Subscribe methods below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initUmeng() {
        // The channel argument comes from ToolUtil.getAndroidMF, and the device type is phone.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ToolUtil.getAndroidMF(this), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Reads the four routing extras, with missing keys defaulting to false, acts on each one and
     * then clears it. If the game page is hidden, mToGame is left as read and nothing happens.
     */
    private void getArguments() {
        Intent inte = getIntent();
        Bundle bun = inte.getExtras();
        if (inte != null && bun != null) {
            mToGame = bun.getBoolean(TO_GAME, false);
            mToSign = bun.getBoolean(TO_SIGN, false);
            mToLottery = bun.getBoolean(TO_LOTTERY, false);
            mToHome = bun.getBoolean(TO_HOME, false);
        }
        LogUtil.e(TAG, "mToGame1 = " + mToGame + " ToSign1 = " + mToSign + " mToLottery1 = " + mToLottery + " mToHome = " + mToHome);
        if (mToGame && !mHideCMGame) {
            if (mTabsIndicator != null && mTabsIndicator.getViewPager() != null) {
                // The page is switched without animation, so the chosen tab appears directly.
                mTabsIndicator.getViewPager().setCurrentItem(HomeViewPageEvent.HOME_CMGAME_PAGE, false);
            }
            mToGame = false;
        }
        if (mToSign) {
            startActivity(new Intent(this, SignActivity.class));
            mToSign = false;
        }
        if (mToLottery) {
            startActivity(new Intent(this, CircleLotteryActivity.class));
            mToLottery = false;
        }
        if (mToHome) {
            // Switches only when the current page is not 0, so a TO_HOME intent while already on
            // the first page does nothing.
            if (mTabsIndicator != null && mTabsIndicator.getViewPager() != null && mTabsIndicator.getViewPager().getCurrentItem() != 0) {
                mTabsIndicator.getViewPager().setCurrentItem(HomeViewPageEvent.HOME_MAIN_PAGE, false);
            }
            mToHome = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent call in getArguments see the new extras; newUser is not
        // run again for a new intent.
        setIntent(intent);
        getArguments();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnSaveStatus = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isOnSaveStatus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved state is over once the activity resumes, so a gold dialog deferred while it was
        // saved is shown here, once, with the stored amount.
        isOnSaveStatus = false;
        if (isDelayShowGoldDialog) {
            showNewUserDialog(mGold);
            isDelayShowGoldDialog = false;
        }
    }

    /**
     * Gated by ClickUtil.enableClick; it creates the dialog once, reuses it afterwards and shows
     * it only if it is not already showing.
     */
    private void showRemindDialog() {
        if (ClickUtil.enableClick()) {
            if (mRemindDialogFragment == null) {
                mRemindDialogFragment = SignRemindDialogFragment.getInstance();
                mRemindDialogFragment.show(getSupportFragmentManager(), "SignRemindDialogFragment");
            } else if (!mRemindDialogFragment.isShowing()) {
                mRemindDialogFragment.show(getSupportFragmentManager(), "SignRemindDialogFragment");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100: calendar permissions requested by the sign remind dialog
        if (requestCode == 100) {
            // The result is forwarded to the dialog only if it was ever created.
            if (mRemindDialogFragment != null)
                mRemindDialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // 1000: storage permission requested for the app update
        if (requestCode == 1000) {
            // The update fetch runs only when no result is denied.
            if (hasAllPermissionsGranted(grantResults)) {
                if (mUpdatePresenter != null)
                    mUpdatePresenter.fetchUpdateApp();
            }
        }
    }

    /**
     * An empty array has nothing denied, so it returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Exiting is possible only when both calendar permissions are granted and CalendarUtil
        // finds the event; otherwise every back press shows the sign remind dialog.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && (CalendarUtil.isEventExist(this))) {
            // Example: after signing in today (SignInUtils check with 4), a press at t=0 shows the
            // toast and sets mExitTime; a press at t=1500 has a gap of 1500, not over 2000, so the
            // activity finishes. If not signed in, the exit dialog shows instead and mExitTime is
            // not updated.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if (SignInUtils.isTodaySignIn(4)) {
                    ToastUtils.showShort(R.string.biz_exit_app);
                    mExitTime = System.currentTimeMillis();
                } else {
                    showExitAppDialog();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            showRemindDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeViewPageEvent(HomeViewPageEvent event) {
        // Switches to event.getPosition() without animation, but only when the indicator and its
        // pager are bound.
        if (event == null) return;
        if (mTabsIndicator != null && mTabsIndicator.getViewPager() != null) {
            mTabsIndicator.getViewPager().setCurrentItem(event.getPosition(), false);
            LogUtil.i(TAG, "onHomeViewPageEvent");
        }
    }

    private void newUser() {
        Intent intent = getIntent();
        if (intent == null) return;
        // The update presenter is created for every user, but only the existing-user branch
        // schedules the update check here.
        isNewUser = intent.getIntExtra("isNew", 0);
        // New users get the gold dialog after 1000 ms and no update check. Only existing users get
        // the update check after 2000 ms; the presenter also serves the me tab's check, for all.
        mUpdatePresenter = new AppUpdatePresenter(this);
        if (isNewUser != 0) {
            mGold = intent.getIntExtra("gold", 0);
            NExecutor.postUIDelay(new NTask() {
                @Override
                public void run() {
                    // A dialog fragment shown after state is saved cannot be committed, so the
                    // flag defers it to onResume.
                    if (isOnSaveStatus) {
                        isDelayShowGoldDialog = true;
                    } else {
                        showNewUserDialog(mGold);
                    }
                }
            }, 1000);
        } else {
            NExecutor.postUIDelay(new NTask() {
                @Override
                public void run() {
                    // The update check is skipped when a sign or lottery route is pending, and
                    // those flags are cleared here.
                    if (mToLottery || mToSign) {
                        mToSign = false;
                        mToLottery = false;
                        return;
                    }
                    initUpdateApp();
                }
            }, 2000);
        }
        Log.e(TAG, "isNewUser = " + isNewUser + " gold = " + mGold);
    }

    private void initUpdateApp() {
        LogUtil.i("AppUpdatePresenter", "initUpdateApp ------ ");
        // Runtime permission checks apply only from Marshmallow on; below it, or when storage is
        // already granted, the update is fetched at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // ask for permissions
            requestPermission();
        } else {
            mUpdatePresenter.fetchUpdateApp();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1000 is what onRequestPermissionsResult matches to start the update
            // fetch after a grant.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
    }

    private void showNewUserDialog(int gold) {
        // Besides the lifecycle checks, ClickUtil.enableShowNewUserDialog can also block the
        // dialog; the gold amount is handed to show.
        if (!isFinishing() && !isDestroyed() && ClickUtil.enableShowNewUserDialog()) {
            if (mNewUserDialogFragment == null) {
                mNewUserDialogFragment = NewUserDialogFragment.getInstance();
                mNewUserDialogFragment.show(getSupportFragmentManager(), "NewUserDialog", gold);
            } else if (!mNewUserDialogFragment.isShowing()) {
                mNewUserDialogFragment.show(getSupportFragmentManager(), "NewUserDialog", gold);
            }
        }
    }

    private void showExitAppDialog() {
        // Unlike the gold dialog, this one is dropped rather than deferred when state is saved.
        if (!isFinishing() && !isDestroyed() && !isOnSaveStatus && ClickUtil.enableShowExitAppDialog()) {
            if (mAppExitDialogFragment == null) {
                mAppExitDialogFragment = AppExitDialogFragment.getInstance();
                mAppExitDialogFragment.show(getSupportFragmentManager(), "AppExitDialog");
            } else if (!mAppExitDialogFragment.isShowing()) {
                mAppExitDialogFragment.show(getSupportFragmentManager(), "AppExitDialog");
            }
            // Stores today's date under KEY_SYN_REMIND every time the guard passes, even when the
            // dialog was already showing.
            Hawk.put("KEY_SYN_REMIND", SignInUtils.getCurrentDate());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An update event goes through the same storage-permission check as the delayed startup
        // check.
        if (event != null && event.isUpdate()) {
            initUpdateApp();
            LogUtil.i(TAG, "AppUpdateEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event != null && event.isExit()) {
            // The exit dialog is shown after a 150 ms delay on the UI thread rather than
            // immediately.
            NExecutor.postUIDelay(new NTask() {
                @Override
                public void run() {
                    showExitAppDialog();
                }
            }, 150);
            LogUtil.i(TAG, "ExitAppEvent");
        }
    }

    @Override
    public Resources getResources() {//还原字体大小
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any non-default system font scale is reset to 1.0 in the shared configuration, so user
        // font-size settings do not resize this activity's text.
        if (configuration.fontScale != 1.0f) {//非默认值
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;

    }

    private void initNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
        // From Nougat on, notification channels are created first on Oreo and above, then
        // sendNotificationView is used; older versions use openNotificationView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.createAllNotificationChannels(this);
            }
            Notifications.getInstance().sendNotificationView(this, mNotificationManager);
        } else {
            Notifications.getInstance().openNotificationView(this, mNotificationManager);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
