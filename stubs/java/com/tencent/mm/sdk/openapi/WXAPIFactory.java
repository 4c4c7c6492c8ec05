/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): no WeChat here; it answers as a phone with WeChat would. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * The WeChat of this phone: signed in as one account, whose user answers a login as
 * answerAuthWith says (ERR_OK unless told). An allowed login's code is the account and a number.
 */
public class WXAPIFactory {
    private static String sAccount = "wx-" + UUID.randomUUID().toString().substring(0, 8);
    private static int sAnswer = BaseResp.ErrCode.ERR_OK;
    private static int sCodes;

    /** The WeChat account signed in on this phone (a run's or test's input). */
    public static void signInAs(String account) {
        sAccount = account;
    }

    /** How WeChat's user answers the next logins: ERR_OK, ERR_USER_CANCEL or ERR_AUTH_DENIED. */
    public static void answerAuthWith(int errCode) {
        sAnswer = errCode;
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private IWXAPIEventHandler mHandler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean openWXApp() {
                Log.d("WXAPI", "WeChat opened for " + appId);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            // Keeps the handler and returns false without reading the intent; WeChat's SDK reads
            // the answer from the intent and returns true when it finds one.
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                mHandler = handler;
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                final SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = sAnswer;
                if (sAnswer == BaseResp.ErrCode.ERR_OK) {
                    resp.code = sAccount + ":" + (++sCodes);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null) {
                            mHandler.onResp(resp);
                        }
                    }
                });
                return true;
            }
        };
    }
}
