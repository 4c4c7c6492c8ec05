package com.garrilix.yundong.listener;

import com.garrilix.yundong.Bean.CircleLotteryResultData;

/**
 * 显示各种抽奖结果dialog
 */
public interface ShowDialogListener {

    /**
     * 显示普通抽奖(转盘)结果dialog
     *
     * @param result 结果
     */
    void onShowLotteryDialog(CircleLotteryResultData result);


    /**
     * 显示宝箱抽奖(开宝箱)结果dialog
     *
     * @param result 结果
     */
    void onShowLotteryBoxDialog(CircleLotteryResultData result);
}
