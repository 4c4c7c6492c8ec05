/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.coin;

/** The account's coins: what a submit has earned so far. */
public class Coin {
    public int num;
}
