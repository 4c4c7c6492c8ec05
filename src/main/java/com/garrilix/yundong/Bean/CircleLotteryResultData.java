/*
 * Holds one lottery draw result: ids, gold amounts, a link, a type, a box flag and position, and
 * several int rate fields. It passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor walk the fields in one shared sequence that differs from declaration
 * order. For example, ad_gold is written after boxPosition. Any new field must go into the same
 * slot in both methods.
 */
package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleLotteryResultData implements Parcelable {


    private String id;
    private int grt;
    private int art;
    private int gold;
    /**
     * A String, while gold is an int. Its accessors are named getAdgold and setAdgold.
     */
    private String ad_gold;
    private String link;
    private String type;
    private String did;
    private String wtimes;
    private String taskid;
    /**
     * Exposed through isBox() and setBox(boolean), and parceled as a byte right before
     * boxPosition.
     */
    private boolean isBox;
    private int boxPosition;

    /**
     * These three ints are the last values written to and read from the Parcel, after taskid.
     */
    private int gvt;
    private int avt;
    private int apt;


    public String getWtimes() {
        return wtimes;
    }

    public void setWtimes(String wtimes) {
        this.wtimes = wtimes;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getGvt() {
        return gvt;
    }

    public void setGvt(int gvt) {
        this.gvt = gvt;
    }

    public int getAvt() {
        return avt;
    }

    public void setAvt(int avt) {
        this.avt = avt;
    }

    public int getApt() {
        return apt;
    }

    public void setApt(int apt) {
        this.apt = apt;
    }

    public int getBoxPosition() {
        return boxPosition;
    }

    public void setBoxPosition(int boxPosition) {
        this.boxPosition = boxPosition;
    }

    public boolean isBox() {
        return isBox;
    }

    public void setBox(boolean box) {
        isBox = box;
    }

    //G阶段激励视频收益百分比
    public int getGrt() {
        return grt;
    }

    public void setGrt(int grt) {
        this.grt = grt;
    }

    //A阶段激励视频收益百分比
    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        this.art = art;
    }

    //转盘的did
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdgold() {
        return ad_gold;
    }

    public void setAdgold(String ad_gold) {
        this.ad_gold = ad_gold;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CircleLotteryResultData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positional write. Each line must match the read at the same step in the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeInt(this.grt);
        dest.writeInt(this.art);
        dest.writeInt(this.gold);
        dest.writeString(this.link);
        dest.writeString(this.type);
        dest.writeString(this.did);
        // Writes 1 for true and 0 for false. The reader treats any non-zero byte as true.
        dest.writeByte(this.isBox ? (byte) 1 : (byte) 0);
        dest.writeInt(this.boxPosition);
        dest.writeString(this.ad_gold);
        dest.writeString(this.wtimes);
        dest.writeString(this.taskid);
        dest.writeInt(gvt);
        dest.writeInt(avt);
        dest.writeInt(apt);
    }

    /**
     * Reads must mirror writeToParcel. grt and art are adjacent ints, so reading them in the other
     * order would exchange the two percentages without any error.
     */
    protected CircleLotteryResultData(Parcel in) {
        this.id = in.readString();
        this.grt = in.readInt();
        this.art = in.readInt();
        this.gold = in.readInt();
        this.link = in.readString();
        this.type = in.readString();
        this.did = in.readString();
        this.isBox = in.readByte() != 0;
        this.boxPosition = in.readInt();
        // ad_gold is read here, after boxPosition, to match where writeToParcel places it.
        this.ad_gold = in.readString();
        this.wtimes = in.readString();
        this.taskid = in.readString();
        this.gvt = in.readInt();
        this.avt = in.readInt();
        this.apt = in.readInt();

    }

    /**
     * The Parcelable machinery finds this static field by name. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<CircleLotteryResultData> CREATOR = new Parcelable.Creator<CircleLotteryResultData>() {
        @Override
        public CircleLotteryResultData createFromParcel(Parcel source) {
            return new CircleLotteryResultData(source);
        }

        @Override
        public CircleLotteryResultData[] newArray(int size) {
            return new CircleLotteryResultData[size];
        }
    };
}
