package com.garrilix.yundong.Utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cmcm.cmgame.CmGameSdk;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.ad.QbsManager;
import com.orhanobut.hawk.Hawk;
import com.tmsdk.TMSDKContext;

/**
 * The application: keeps the process-wide context and sets up the key-value store, the web core, the
 * coin-task ad service, the CSJ ads and the H5 game SDK.
 */
public class AppApplication extends Application {

    public static Context mContext;
    private static AppApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before any SDK starts, since getApp and getContext are read from
        // anywhere in the process.
        sApp = this;
        mContext = getApplicationContext();
        // The Hawk store is ready before any screen reads KEY_SYN_REMIND through SignInUtils.
        Hawk.init(this).build();
        QbsManager.init();
        TMSDKContext.init(this);
        TTAdManagerHolder.init(this);
        CmGameSdk.initCmGameSdk(this);
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        // Reads mContext, so it is only valid after onCreate has run.
        return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
