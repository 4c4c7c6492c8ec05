package com.garrilix.yundong.Bean;

/**
 * One gold record: its name (set through setCallName), amount and time, the fields of FriendInfo
 * without the avatar.
 */
public class CountInfo extends FriendInfo {

	private static final long serialVersionUID = 1L;

}
