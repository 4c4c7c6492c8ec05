/*
 * Serializable holder for a user's profile and account counters, filled and read only through
 * getters and setters that add no logic or checks. Many numeric-looking values, such as gold,
 * money and steps, are kept as strings. Sign-in, friend and ad-pool counters are ints. Callers
 * must parse the string values themselves and handle null before those fields are set.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;
import java.util.List;

/*
 * 用户信息
 * */
public class UserInfo implements Serializable {
    /**
     * Changing this explicit version number makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only userIconUrl and nickName start as empty strings. Every other String field is null until
     * set, so code that reads those fields must guard against null.
     */
    private String userIconUrl = "";// 头像地址
    private String nickName = "";// 用户昵称
    private String userId;// 用户id
    private String myPhone; // 用户手机号
    private String money;
    /**
     * Sign-in state is a string here, while ContinueSign and totalSignCount are ints, so the two
     * kinds need different handling.
     */
    private String isSign;// 是否签过到
    private String Birthday;
    private String Sex;// 性别
    private String Gold;// 用户金币
    private String location;
    private String isTx;
    private String Step;
    private String todayStep;
    private String TodayGold;
    private String SignGold;
    private String draws_num;
    private int ContinueSign;
    private int status;
    private int signMoney;
    private int continued_use;
    private int totalSignCount;
    /**
     * Raw List, so the element type is unchecked. Code that reads entries must cast them and may
     * hit ClassCastException if the contents differ.
     */
    private List dailyGold;
    private int friends_count;

    /**
     * These four values default to 0 when unset, and a reader cannot tell that apart from a real
     * zero.
     */
    private int ad_num;//广告池广告剩余次数
    private int video_num;//视频池广告剩余次数
    private int ad_cd;//广告池广告冷却时长
    private int video_cd;//视频池广告冷却时长

    public int getAd_num() {
        return ad_num;
    }

    public void setAd_num(int ad_num) {
        this.ad_num = ad_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getAd_cd() {
        return ad_cd;
    }

    public void setAd_cd(int ad_cd) {
        this.ad_cd = ad_cd;
    }

    public int getVideo_cd() {
        return video_cd;
    }

    public void setVideo_cd(int video_cd) {
        this.video_cd = video_cd;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getSignMoney() {
        return signMoney;
    }

    public void setSignMoney(int signMoney) {
        this.signMoney = signMoney;
    }

    /**
     * The continuedUse accessors map to the field continued_use.
     */
    public int getContinuedUse() {
        return continued_use;
    }

    public void setContinuedUse(int continued_use) {
        this.continued_use = continued_use;
    }

    public int getTotalSignCount() {
        return totalSignCount;
    }

    public void setTotalSignCount(int totalSignCount) {
        this.totalSignCount = totalSignCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List getDailyGold() {
        return dailyGold;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too.
     */
    public void setDailyGold(List dailyGold) {
        this.dailyGold = dailyGold;
    }

    /**
     * The friendsCount accessors map to the field friends_count.
     */
    public int getFriendsCount() {
        return friends_count;
    }

    public void setFriendsCount(int friends_count) {
        this.friends_count = friends_count;
    }

    /**
     * status is an int, and no set of allowed values is defined here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsTx() {
        return isTx;
    }

    public void setIsTx(String isTx) {
        this.isTx = isTx;
    }

    public String getTodayStep() {
        return todayStep;
    }

    public void setTodayStep(String todayStep) {
        this.todayStep = todayStep;
    }

    public String getStep() {
        return Step;
    }

    public void setStep(String step) {
        Step = step;
    }

    public String getTodayGold() {
        return TodayGold;
    }

    public void setTodayGold(String todayGold) {
        TodayGold = todayGold;
    }

    public String getSignGold() {
        return SignGold;
    }

    public void setSignGold(String signGold) {
        SignGold = signGold;
    }

    public String getDraws_num() {
        return draws_num;
    }

    public void setDraws_num(String draws_num) {
        this.draws_num = draws_num;
    }

    public int getContinueSign() {
        return ContinueSign;
    }

    public void setContinueSign(int continueSign) {
        ContinueSign = continueSign;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Gold comes back as a string, so convert it before doing any arithmetic.
     */
    public String getGold() {
        return Gold;
    }

    public void setGold(String gold) {
        Gold = gold;
    }

    public String getMyPhone() {
        return myPhone;
    }

    public void setMyPhone(String myPhone) {
        this.myPhone = myPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

}
