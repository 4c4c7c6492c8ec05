package com.garrilix.yundong.Utils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Step sync: opens WeChat, whose WeRun hands today's steps to the server; the screens reload
 * them when the user comes back.
 */
public class SynWeChatStepUtil {

    public static void synWeChatStep() {
        // The application context lets this run from any screen or none.
        IWXAPI api = WXAPIFactory.createWXAPI(AppApplication.getContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        api.openWXApp();
    }
}
