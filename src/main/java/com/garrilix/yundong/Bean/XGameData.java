package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An H5 game: id, name, players online, cover image and the page url.
 */
public class XGameData implements Parcelable {

    private String id;
    private String name;
    private String onlines;
    private String cover;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlines() {
        return onlines;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public XGameData() {
    }

    /**
     * Writes id, name, onlines, cover, url; XGameData(Parcel) reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are strings, so a null one is written and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.onlines);
        dest.writeString(this.cover);
        dest.writeString(this.url);
    }

    /**
     * Reads in the same order writeToParcel writes; a reordered or added field must change in both
     * places.
     */
    protected XGameData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.onlines = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<XGameData> CREATOR = new Parcelable.Creator<XGameData>() {
        @Override
        public XGameData createFromParcel(Parcel source) {
            return new XGameData(source);
        }

        @Override
        public XGameData[] newArray(int size) {
            return new XGameData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }
}
