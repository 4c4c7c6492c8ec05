/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.coin;

/** One task handed to an account: status 1 is open, 2 is done. */
public class CoinTask {
    public int task_type;
    public int task_status;
    public int coin_num;
    public String order_id;
    public int type_id;
    public long order_assign_timestamp;
    public long order_expire_timestamp;
    public long order_submit_timestamp;

    @Override
    public String toString() {
        return "CoinTask{type=" + task_type + ", status=" + task_status + ", order=" + order_id + ", coin=" + coin_num + "}\n";
    }
}
