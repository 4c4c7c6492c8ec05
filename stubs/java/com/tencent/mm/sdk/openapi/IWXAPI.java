/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): no WeChat here; it answers as a phone with WeChat would. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Brings WeChat to the front (there its WeRun hands the day's steps to the app's server). */
    boolean openWXApp();

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands WeChat's answer in the intent to the handler; the handler also hears later answers. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Asks WeChat; a login (SendAuth.Req) is answered to the handler as WeChat's user decides. */
    boolean sendReq(BaseReq req);
}
