/*
 * Serializable holder for two ints and two strings. Each is read and written only through plain
 * getters and setters that do no checks.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    /**
     * Changing this explicit version number makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    private int is_new;
    private int gold;
    private String UserName;
    private String sid;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
