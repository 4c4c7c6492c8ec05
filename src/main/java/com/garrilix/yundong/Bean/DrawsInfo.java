package com.garrilix.yundong.Bean;

import java.io.Serializable;

/**
 * One prize of the draw: name, link, gold and type.
 */
public class DrawsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String dname;
	private String link;
	/**
	 * gold is held as text, and type as a plain int code.
	 */
	private String gold;
	private int type;

	public void setDname(String dname) {
		this.dname = dname;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void setType(int type) {
		this.type = type;
	}

}
