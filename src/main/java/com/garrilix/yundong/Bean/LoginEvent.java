package com.garrilix.yundong.Bean;

/**
 * WeChat's answer to a login: the code the server turns into the user.
 */
public class LoginEvent {
    private boolean login;
    /**
     * code is used only when login is true; LoginActivity ignores events whose login is false.
     */
    private String code;

    public LoginEvent(boolean login, String code) {
        this.login = login;
        this.code = code;
    }

    public boolean isLogin() {
        return login;
    }

    public String getCode() {
        return code;
    }
}
