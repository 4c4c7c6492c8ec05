/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.coin;

/** The answer to one submitted task: 0 accepted, 1 not a task handed to this account, 2 already submitted. */
public class SubmitResultItem {
    public String order_id;
    public int result;

    SubmitResultItem(String orderId, int result) {
        this.order_id = orderId;
        this.result = result;
    }
}
