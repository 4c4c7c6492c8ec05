/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.coin;

import com.tmsdk.TMSDKContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each account an open task of each type (103 install an app, 104 watch a video), and
 * answers a submit from the tasks it handed out: each is accepted once and earns its coins.
 */
public class CoinManager {
    static final int[] TASK_TYPES = {103, 104};
    static final int TASK_COINS = 100;
    private static final long TASK_LIFE_MILLIS = 24 * 3600 * 1000L;
    private final Map<String, CoinTask> mHandedOut = new HashMap<>();
    private final Map<String, String> mOwners = new HashMap<>();
    private int mNextOrder;

    public CoinManager() {
    }

    /** Fills out with one open task per type asked for (all types for null); 0 on success, -1 before init. */
    public synchronized int GetTasks(CoinRequestInfo request, List<Integer> taskTypes, Coin coin, List<CoinTaskType> out) {
        if (!TMSDKContext.isInitialized() || request == null || request.accountId == null) {
            return -1;
        }
        for (int type : TASK_TYPES) {
            if (taskTypes != null && !taskTypes.contains(type)) {
                continue;
            }
            CoinTask task = new CoinTask();
            task.task_type = type;
            task.task_status = 1;
            task.coin_num = TASK_COINS;
            task.type_id = type;
            task.order_id = "order-" + (++mNextOrder);
            task.order_assign_timestamp = System.currentTimeMillis();
            task.order_expire_timestamp = task.order_assign_timestamp + TASK_LIFE_MILLIS;
            mHandedOut.put(task.order_id, task);
            mOwners.put(task.order_id, request.accountId);
            CoinTaskType taskType = new CoinTaskType();
            taskType.task_type = type;
            taskType.coinTasks.add(task);
            out.add(taskType);
        }
        return 0;
    }

    /** One result per task; 0 when every task was accepted, 1 otherwise, -1 before init. */
    public synchronized int SubmitBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> results) {
        if (!TMSDKContext.isInitialized() || request == null) {
            return -1;
        }
        int ret = 0;
        for (CoinTask submitted : tasks) {
            CoinTask task = mHandedOut.get(submitted.order_id);
            int result;
            if (task == null || !mOwners.get(submitted.order_id).equals(request.accountId)) {
                result = 1;
            } else if (task.task_status != 1) {
                result = 2;
            } else {
                result = 0;
                task.task_status = 2;
                task.order_submit_timestamp = System.currentTimeMillis();
                coin.num += task.coin_num;
            }
            results.add(new SubmitResultItem(submitted.order_id, result));
            ret = result == 0 ? ret : 1;
        }
        return ret;
    }
}
