/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.coin.CoinManager;

public class ManagerCreator {
    private static final AdManager AD_MANAGER = new AdManager();
    private static final CoinManager COIN_MANAGER = new CoinManager();

    /** The one manager of the given kind: AdManager or CoinManager. */
    public static <T> T getManager(Class<T> type) {
        if (type == AdManager.class) {
            return type.cast(AD_MANAGER);
        }
        if (type == CoinManager.class) {
            return type.cast(COIN_MANAGER);
        }
        throw new IllegalArgumentException("no manager " + type.getName());
    }
}
