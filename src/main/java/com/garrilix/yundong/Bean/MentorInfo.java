package com.garrilix.yundong.Bean;

import java.io.Serializable;
import java.util.List;

public class MentorInfo implements Serializable {
	/**
	 * Changing this number makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The money total is a String, so parse it before doing arithmetic. It is null until set.
	 */
	private String TotleMoney;
	private int TotleFriendNum;
	private List<FriendInfo> FriendList;

	/**
	 * The getter and setter share one list reference, so a caller's changes to the list show up
	 * here.
	 */
	public List<FriendInfo> getFriendList() {
		return FriendList;
	}

	public void setFriendList(List<FriendInfo> friendList) {
		FriendList = friendList;
	}

	/**
	 * @return the totleMoney
	 */
	public String getTotleMoney() {
		return TotleMoney;
	}

	/**
	 * @param totleMoney the totleMoney to set
	 */
	public void setTotleMoney(String totleMoney) {
		TotleMoney = totleMoney;
	}

	/**
	 * @return the totleFriendNum
	 */
	public int getTotleFriendNum() {
		return TotleFriendNum;
	}

	/**
	 * @param totleFriendNum the totleFriendNum to set
	 */
	public void setTotleFriendNum(int totleFriendNum) {
		TotleFriendNum = totleFriendNum;
	}
	
}
