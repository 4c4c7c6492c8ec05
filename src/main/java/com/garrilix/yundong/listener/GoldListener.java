package com.garrilix.yundong.listener;

/**
 * 获最新金币数据监听
 */
public interface GoldListener {

    /**
     * 获取金币成功
     *
     * @param coin
     * @param msg
     */
    void onFetchGoldSuccess(int coin, String msg);


    /**
     * 获取金币失败
     *
     * @param msg
     */
    void onFetchGoldFail(String msg);

}
