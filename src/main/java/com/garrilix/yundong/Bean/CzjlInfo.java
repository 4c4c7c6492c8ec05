package com.garrilix.yundong.Bean;

import java.io.Serializable;

/**
 * One withdrawal record: money, status, gold and the time it was made.
 */
public class CzjlInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * money, status, gold and payTime are kept as text exactly as received; parse them before
	 * doing arithmetic or comparing amounts.
	 */
	private String money;
	private String status;
	private String gold;
	private String payTime;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

}
