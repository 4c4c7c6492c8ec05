package com.garrilix.yundong.Bean;

/**
 * One gold record: FriendInfo's record fields, its name (set through setCallName), amount and time.
 */
public class CountInfo extends FriendInfo {

	/**
	 * Declared for the serializable form; this class adds no fields to FriendInfo's.
	 */
	private static final long serialVersionUID = 1L;

}
