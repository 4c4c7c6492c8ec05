/*
 * Holds the three lists of the game center: banners, apps and categories. Gson fills them from the
 * JSON keys "banners", "apps" and "cates". Each list element is itself Parcelable, so
 * writeToParcel writes typed lists and the Parcel constructor rebuilds each one with that element
 * type's CREATOR, in the order banners, apps, cates.
 */
package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameCenterData implements Parcelable {

    @SerializedName("banners") private List<AppBannerBean> appBanners;
    @SerializedName("apps") private List<GameAppData> appLists;
    @SerializedName("cates") private List<AppCatesBean> appCates;

    public List<AppBannerBean> getAppBanner() {
        return appBanners;
    }

    public void setAppBanner(List<AppBannerBean> appBanners) {
        this.appBanners = appBanners;
    }

    public List<GameAppData> getAppLists() {
        return appLists;
    }

    public void setAppLists(List<GameAppData> appLists) {
        this.appLists = appLists;
    }

    public List<AppCatesBean> getAppCates() {
        return appCates;
    }

    public void setAppCates(List<AppCatesBean> appCates) {
        this.appCates = appCates;
    }

    public GameCenterData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeTypedList writes a count and then every element through its own writeToParcel.
        // A null list is written as a count of -1.
        dest.writeTypedList(this.appBanners);
        dest.writeTypedList(this.appLists);
        dest.writeTypedList(this.appCates);
    }

    protected GameCenterData(Parcel in) {
        // createTypedArrayList returns null on a count of -1, so a null list round-trips as null.
        // The three reads must stay in the same order as the writes.
        this.appBanners = in.createTypedArrayList(AppBannerBean.CREATOR);
        this.appLists = in.createTypedArrayList(GameAppData.CREATOR);
        this.appCates = in.createTypedArrayList(AppCatesBean.CREATOR);
    }

    /**
     * Static factory the Parcelable machinery looks up by name. newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<GameCenterData> CREATOR = new Parcelable.Creator<GameCenterData>() {
        @Override
        public GameCenterData createFromParcel(Parcel source) {
            return new GameCenterData(source);
        }

        @Override
        public GameCenterData[] newArray(int size) {
            return new GameCenterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Banner entry with an int id and a url String, parceled as id then url.
     */
    public static class AppBannerBean implements Parcelable{

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.url);
        }

        public AppBannerBean() {
        }

        /**
         * Reads id before url to match writeToParcel.
         */
        protected AppBannerBean(Parcel in) {
            this.id = in.readInt();
            this.url = in.readString();
        }

        /**
         * Used by GameCenterData's createTypedArrayList to rebuild each banner.
         */
        public static final Parcelable.Creator<AppBannerBean> CREATOR = new Parcelable.Creator<AppBannerBean>() {
            @Override
            public AppBannerBean createFromParcel(Parcel source) {
                return new AppBannerBean(source);
            }

            @Override
            public AppBannerBean[] newArray(int size) {
                return new AppBannerBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Category entry with int id and type followed by String name and logo. It is parceled in the
     * order id, type, name, logo, which differs from the declaration of type before id.
     */
    public static class AppCatesBean implements Parcelable{

        private int id;
        private int type;
        private String name;
        private String logo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id is written before type. Both are ints, so swapping one side only would exchange
            // them without error.
            dest.writeInt(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeString(this.logo);
        }

        public AppCatesBean() {
        }

        /**
         * Mirrors the write order: id, type, name, logo.
         */
        protected AppCatesBean(Parcel in) {
            this.id = in.readInt();
            this.type = in.readInt();
            this.name = in.readString();
            this.logo = in.readString();
        }

        /**
         * Used by GameCenterData's createTypedArrayList to rebuild each category.
         */
        public static final Parcelable.Creator<AppCatesBean> CREATOR = new Parcelable.Creator<AppCatesBean>() {
            @Override
            public AppCatesBean createFromParcel(Parcel source) {
                return new AppCatesBean(source);
            }

            @Override
            public AppCatesBean[] newArray(int size) {
                return new AppCatesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
