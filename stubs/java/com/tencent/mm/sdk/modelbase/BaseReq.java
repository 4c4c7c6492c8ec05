/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): no WeChat here; it answers as a phone with WeChat would. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
