/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): no WeChat here; it answers as a phone with WeChat would. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Brings WeChat to the front (there its WeRun hands the day's steps to the app's server). */
    boolean openWXApp();
}
