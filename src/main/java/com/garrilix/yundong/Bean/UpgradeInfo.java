/*
 * Serializable holder for an upgrade offer: version name and code, intro text, package name, url
 * and a force flag. All of them are set and read through plain accessors.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    private static final long serialVersionUID = 2L;
    private String VersionName;
    private int VersionCode;
    private String upgrade_intro;
    private String upgrade_PackageName;
    private String upgrade_url;
    /**
     * Kept as an int rather than a boolean, and the class puts no limit on its values.
     */
    private int isForce;

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.VersionCode = versionCode;
    }

    /**
     * getPackageName and getIntro, with their setters, map to upgrade_PackageName and
     * upgrade_intro, so accessor and field names differ.
     */
    public String getPackageName() {
        return upgrade_PackageName;
    }

    public void setPackageName(String upgrade_PackageName) {
        this.upgrade_PackageName = upgrade_PackageName;
    }

    public String getIntro() {
        return upgrade_intro;
    }

    public void setIntro(String upgrade_intro) {
        this.upgrade_intro = upgrade_intro;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }


}
