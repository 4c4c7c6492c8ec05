/*
 * Serializable record of a product call. It holds the app icon path, the int AppId, the product
 * name, URL and QR, a phone number, a photo path with its text description, and estimated and
 * actual income times. Every field except AppId is a String.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class CallInfo implements Serializable {
	
	
	/**
	 * Fixed at 1L, so serialized forms stay compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	//app图标路径
	private String ProductIcon;
	
	public String getProductIcon() {
		return ProductIcon;
	}

	public void setProductIcon(String mProductIcon) {
		this.ProductIcon = mProductIcon;
	}

	public int getAppId() {
		return AppId;
	}

	public void setAppId(int appId) {
		AppId = appId;
	}

	//产品的AppId
	private int AppId;
	
	private String productName;
	
	private String productUrl;
	
	private String productQr;
	
	private String PhoneNum;

	/**
	 * Reached through setPathUrl and getPathUrl, not through a getPicUrl, so search for those
	 * names when tracing where the photo path is set.
	 */
	private String PicUrl;//拍照图片路径
	
	private String PicDes;//拍照的文字描述
	
	private String estIncomeTime;//预计收益时间
	
	/**
	 * The only String field given an initial value. getRemark returns non-null unless
	 * setRemark(null) is called.
	 */
	private String Remark="";//备注信息
	
	private String realIncomeTime;//注册成功后的实际收益时间

	public void setPathUrl(String str) {
		this.PicUrl=str;
	}

	public String getPathUrl() {
		return this.PicUrl;
	}

	public void setPicDes(String str) {
		this.PicDes=str;
	}

	public String getPicDes() {
		return this.PicDes;
	}

	public String getEstIncomeTime() {
		return estIncomeTime;
	}

	public void setEstIncomeTime(String estIncomeTime) {
		this.estIncomeTime = estIncomeTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getRealIncomeTime() {
		return realIncomeTime;
	}

	public void setRealIncomeTime(String realIncomeTime) {
		this.realIncomeTime = realIncomeTime;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getProductQr() {
		return productQr;
	}

	public void setProductQr(String productQr) {
		this.productQr = productQr;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
