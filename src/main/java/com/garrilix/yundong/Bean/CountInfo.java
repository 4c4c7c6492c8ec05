package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class CountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String money;
	private String CreateTime;
	private String CountName;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public String getCountName() {
		return CountName;
	}

	/**
	 * CountName is written through setCallName, as in FriendInfo.
	 */
	public void setCallName(String countName) {
		this.CountName = countName;
	}

}
