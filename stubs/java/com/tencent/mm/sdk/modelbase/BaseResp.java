/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): no WeChat here; it answers as a phone with WeChat would. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
