/*
 * Serializable box record with open state, number, gold amount and message, all kept as Strings.
 * The serialVersionUID is fixed at 1L, so adding fields keeps earlier streams readable.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class BoxsInfo implements Serializable {

	private String is_open;

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Capitalised field name, reached through getNum and setNum. Gson would match the JSON key
	 * "Num".
	 */
	private String Num;
	private String gold;
	private String msg;

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		this.Num = num;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
