/*
 * Holds the server base addresses and picks which of two BBZ API hosts to use.
 */
package com.garrilix.yundong.consdef;

import com.garrilix.yundong.Utils.AppApplication;
import com.orhanobut.hawk.Hawk;

public class HostConfig {
    public static final String HOST = "http://api.app-service.example/";
    public static final String APK_HOST = "http://file.app-service.example/";
    public static final String IMG_HOST = "http://stat.app-service.example/";
    public static String KEY_HOST_CONFIG = "KEY_HOST_CONFIG";
    private static final String BBZ_HOST = "http://api.bbz-service.example/";
    private static final String BBZ_HOST_TEST = "http://api1.bbz-service.example/";

    /**
     * In debug builds, a Hawk flag stored under KEY_HOST_CONFIG decides: true, or no stored value,
     * gives BBZ_HOST, and false gives BBZ_HOST_TEST. Release builds always get BBZ_HOST.
     */
    public static String getBbzHost(){
        if (AppApplication.isDebug()){
            return Hawk.get(KEY_HOST_CONFIG, true)?BBZ_HOST:BBZ_HOST_TEST;
        }else {
            return BBZ_HOST;
        }
    }

}
