package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A game-centre app: id, name, introduction, logo, downloads, cover photos, stars and description.
 */
public class GameAppData implements Parcelable {

    private int id;
    private String appName;
    private String introduce;
    private String logo;
    private int downloads;
    private List<String> photos;
    private float stars;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLogo() {
        return logo;
    }

    public int getDownloads() {
        return downloads;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public float getStars() {
        return stars;
    }

    public String getContent() {
        return content;
    }

    public GameAppData() {
    }

    /**
     * The field order is shared with GameAppData(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must be matched by a read at the same position in GameAppData(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.appName);
        dest.writeString(this.introduce);
        dest.writeString(this.logo);
        dest.writeInt(this.downloads);
        // A null photos list comes back as null: writeStringList marks it, and
        // createStringArrayList reads the mark.
        dest.writeStringList(this.photos);
        dest.writeFloat(this.stars);
        dest.writeString(this.content);
    }

    /**
     * Reads in the exact order writeToParcel writes. A new field must be added at the same place
     * in both, or every later field shifts.
     */
    protected GameAppData(Parcel in) {
        this.id = in.readInt();
        this.appName = in.readString();
        this.introduce = in.readString();
        this.logo = in.readString();
        this.downloads = in.readInt();
        this.photos = in.createStringArrayList();
        this.stars = in.readFloat();
        this.content = in.readString();
    }

    /**
     * Parcelable readers look up CREATOR by name to rebuild a GameAppData from a Parcel.
     */
    public static final Parcelable.Creator<GameAppData> CREATOR = new Parcelable.Creator<GameAppData>() {
        @Override
        public GameAppData createFromParcel(Parcel source) {
            return new GameAppData(source);
        }

        @Override
        public GameAppData[] newArray(int size) {
            return new GameAppData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }
}
