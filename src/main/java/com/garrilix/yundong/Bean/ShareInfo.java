/*
 * Serializable holder for share text, a link, an id and two counters that are kept as strings.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = 2L;
    private int id;
    private String ShareTitle;
    private String ShareContent;
    private String Url;
    /**
     * Both counters start as "0", so their getters return "0", not null, until a setter replaces
     * them; a setter may still store null.
     */
    private String friendNum = "0";
    private String totleSy = "0";

    public String getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

    public String getTotleSy() {
        return totleSy;
    }

    public void setTotleSy(String totleSy) {
        this.totleSy = totleSy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }

    /**
     * The shareUrl accessors read and write the field Url, so the property name callers see
     * differs from the field name.
     */
    public String getShareUrl() {
        return Url;
    }

    public void setShareUrl(String shareUrl) {
        Url = shareUrl;
    }

}
