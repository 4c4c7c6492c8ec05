package com.garrilix.yundong.Bean;

import java.io.Serializable;

/**
 * One banner entry: name, link, picture, id and weight.
 */
public class BannerInfo implements Serializable {

	/**
	 * Kept fixed so instances written earlier still deserialize; change it only when a stored form
	 * must stop being readable.
	 */
	private static final long serialVersionUID = 1L;
	private String ADname;
	private String link;
	private String picUrl;
	private int id;
	private int weight;

	public String getADname() {
		return ADname;
	}

	public void setADname(String aDname) {
		this.ADname = aDname;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
