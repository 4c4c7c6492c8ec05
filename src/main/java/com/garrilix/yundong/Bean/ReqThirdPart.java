package com.garrilix.yundong.Bean;

import java.io.Serializable;

/**
 * Third-party account data: open id, nickname, avatar, union id, gender, city and the new-user flag.
 */
public class ReqThirdPart implements Serializable {

	private static final long serialVersionUID = 1L;
	private String openId;
	private String nickName;
	private String avatar;
	private String unionid;
	/**
	 * gender is an int code, while isNew is kept as text rather than a boolean.
	 */
	private int gender;
	private String city;
	private String isNew;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

}
