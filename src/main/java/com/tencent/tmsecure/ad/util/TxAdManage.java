/*
 * Singleton that creates the ad and coin managers through ManagerCreator on first request and
 * caches them.
 */
package com.tencent.tmsecure.ad.util;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.coin.CoinManager;

public class TxAdManage {

	private AdManager mAdManager;

	private CoinManager mCoinManager;

	private static TxAdManage manager = new TxAdManage();

	private TxAdManage() {}

	public static TxAdManage getInstance() {
		return manager;
	}

	public AdManager getAdManager() {
		// AdManager is initialised once, when first created; CoinManager gets no init call here.
		if (mAdManager == null) {
			// 创建广告管理器
			mAdManager = ManagerCreator.getManager(AdManager.class);
			// 调用 init 初始化
			mAdManager.init();
		}

		return mAdManager;

	}

	/**
	 * 获取金币管理器
	 */
	public CoinManager getCoinManager() {
		if (mCoinManager == null) {
			mCoinManager = ManagerCreator
					.getManager(CoinManager.class);
		}
		return mCoinManager;

	}
}
