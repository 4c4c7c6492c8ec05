/*
 * Stores an ad id with how many times it was shown and clicked, and orders instances by show count
 * only. Sorting a list of these puts the least-shown id first.
 */
package com.garrilix.yundong.Bean;

import android.support.annotation.NonNull;

public class AdIdBean implements Comparable<AdIdBean>{
    private String adId = "";
    /**
     * Boxed so that compareTo can hand off to Integer.compareTo. The constructor and the setter
     * both assign it from an int, so it is never null.
     */
    private Integer showTimes;
    private int clickTimes;

    public AdIdBean(String adId,int showTimes,int clickTimes){
        this.adId = adId;
        this.showTimes = showTimes;
        this.clickTimes = clickTimes;
    }
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public Integer getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    @Override
    public int compareTo(@NonNull AdIdBean o) {
        // Sorts by show count, lowest first. For example, ids shown 3 and 5 times compare
        // negative, so the 3 comes first. Clicks are ignored, so equal show counts compare as 0.
        return getShowTimes().compareTo(o.getShowTimes());
    }

    @Override
    public String toString() {
        return "adId = " + adId + " clickTimes = " + clickTimes + " showTimes = " + showTimes;
    }
}
