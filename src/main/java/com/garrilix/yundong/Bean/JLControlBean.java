/*
 * Parcelable record of a double display rate, a code, a name and an int id. writeToParcel and the
 * Parcel constructor handle them in the order showRate, code, name, id.
 */
package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JLControlBean implements Parcelable {
    private double showRate;// 显示比例
    private String code;
    private String name;// 名称
    private int id;

    public double getShowRate() {
        return showRate;
    }

    public void setShowRate(double showRate) {
        this.showRate = showRate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The double goes first. The reader must begin with readDouble, or its eight bytes would
        // be misread as the fields that follow.
        dest.writeDouble(this.showRate);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    public JLControlBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly, because the Parcel carries no field names.
     */
    protected JLControlBean(Parcel in) {
        this.showRate = in.readDouble();
        this.code = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild instances. newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<JLControlBean> CREATOR = new Parcelable.Creator<JLControlBean>() {
        @Override
        public JLControlBean createFromParcel(Parcel source) {
            return new JLControlBean(source);
        }

        @Override
        public JLControlBean[] newArray(int size) {
            return new JLControlBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
