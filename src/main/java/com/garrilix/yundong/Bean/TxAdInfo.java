/*
 * Serializable holder for one ad record: names, two package names, a channel, a product id, an
 * order id, a coin count and an ad type. Each value is reached only through getters and setters
 * that do no checks.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class TxAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * AdPackageName and appPackName are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private String AdPackageName;
    private String ad_name;
    private int channelId;
    private int coin_num;
    private String appPackName;
    private String orderId;
    private int productId;
    private String AdType;

    public String getAdType() {
        return AdType;
    }

    public void setAdType(String adType) {
        AdType = adType;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public String getAdPackageName() {
        return AdPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        AdPackageName = adPackageName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * The coinNum accessors map to the field coin_num, so callers use a different name than the
     * field.
     */
    public int getCoinNum() {
        return coin_num;
    }

    public void setCoinNum(int coin_num) {
        this.coin_num = coin_num;
    }

    /**
     * Likewise, the ADname accessors read and write ad_name.
     */
    public String getADname() {
        return ad_name;
    }

    public void setADname(String ad_name) {
        this.ad_name = ad_name;
    }


}
