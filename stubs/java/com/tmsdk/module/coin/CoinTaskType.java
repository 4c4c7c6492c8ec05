/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.List;

public class CoinTaskType {
    public int task_type;
    public List<CoinTask> coinTasks = new ArrayList<>();
}
