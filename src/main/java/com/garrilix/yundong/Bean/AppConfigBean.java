/*
 * Holds the app configuration: ad placement lists per network, splash and lock-screen ratio
 * entries, and int switches. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * sequence: the flag byte, three ints, the Serializable ad position, then the two lists. The
 * nested beans implement Serializable, which lets writeSerializable and writeList carry them
 * inside the Parcel.
 */
package com.garrilix.yundong.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfigBean implements Parcelable {

    private AdPositionBean ad_position;
    private List<SplashScreenBean> splash_screen;
    private List<LockScreenBean> lock_screen;
    /**
     * These three switches are ints rather than booleans and travel in the Parcel as plain ints,
     * in the order forceClickSplash, enableIndexGameTab, enableLockScreen.
     */
    private int forceClickSplash;
    private boolean isNewConfig;

    private int enableIndexGameTab;
    private int enableLockScreen;

    public int getEnableIndexGameTab() {
        return enableIndexGameTab;
    }

    public void setEnableIndexGameTab(int enableIndexGameTab) {
        this.enableIndexGameTab = enableIndexGameTab;
    }

    public int getEnableLockScreen() {
        return enableLockScreen;
    }

    public void setEnableLockScreen(int enableLockScreen) {
        this.enableLockScreen = enableLockScreen;
    }

    public boolean isNewConfig() {
        return isNewConfig;
    }

    public void setNewConfig(boolean newConfig) {
        isNewConfig = newConfig;
    }

    public int getForceClickSplash() {
        return forceClickSplash;
    }

    public void setForceClickSplash(int forceClickSplash) {
        this.forceClickSplash = forceClickSplash;
    }

    public AdPositionBean getAdPosition() {
        return ad_position;
    }

    public void setAdPosition(AdPositionBean ad_position) {
        this.ad_position = ad_position;
    }

    public List<SplashScreenBean> getSplashScreen() {
        return splash_screen;
    }

    public void setSplashScreen(List<SplashScreenBean> splash_screen) {
        this.splash_screen = splash_screen;
    }

    public List<LockScreenBean> getLockScreen() {
        return lock_screen;
    }

    public void setLockScreen(List<LockScreenBean> lock_screen) {
        this.lock_screen = lock_screen;
    }


    /**
     * Leaves ad_position and both lists null and every int at 0 until Gson or the setters fill
     * them. Callers of the getters must expect null on an instance built this way.
     */
    public AppConfigBean(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the boolean as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isNewConfig ? (byte) 1 : (byte) 0);
        dest.writeInt(this.forceClickSplash);
        dest.writeInt(this.enableIndexGameTab);
        dest.writeInt(this.enableLockScreen);
        // Java serialization writes the whole TXBean/TTBean graph, including their String lists. A
        // null ad_position is written as null and reads back as null.
        dest.writeSerializable(this.ad_position);
        // Each entry is Serializable, so writeList writes it through Java serialization. A null
        // list is written as a count of -1.
        dest.writeList(this.splash_screen);
        dest.writeList(this.lock_screen);
    }

    /**
     * The Parcel has no field tags, so reads must follow writeToParcel exactly. Reading the three
     * ints in another order would silently swap forceClickSplash, enableIndexGameTab and
     * enableLockScreen.
     */
    protected AppConfigBean(Parcel in) {
        this.isNewConfig = in.readByte() != 0;
        this.forceClickSplash = in.readInt();
        this.enableIndexGameTab = in.readInt();
        this.enableLockScreen = in.readInt();
        // The nested beans travel as Serializable; the lists' class loader resolves their entries.
        this.ad_position = (AdPositionBean) in.readSerializable();
        // readList fills this list in place and adds nothing when the stored count is -1. A
        // lock_screen or splash_screen list that was null when written therefore comes back as an
        // empty ArrayList, not null.
        this.splash_screen = new ArrayList<SplashScreenBean>();
        in.readList(this.splash_screen, SplashScreenBean.class.getClassLoader());
        this.lock_screen = new ArrayList<LockScreenBean>();
        in.readList(this.lock_screen, LockScreenBean.class.getClassLoader());
    }

    /**
     * The Parcelable machinery looks this static field up by name to rebuild instances. newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AppConfigBean> CREATOR = new Parcelable.Creator<AppConfigBean>() {
        @Override
        public AppConfigBean createFromParcel(Parcel source) {
            return new AppConfigBean(source);
        }

        @Override
        public AppConfigBean[] newArray(int size) {
            return new AppConfigBean[size];
        }
    };

    public static class AdPositionBean implements Serializable {

        /**
         * Gson reads the JSON key "4" into txBean and the key "2" into ttBean. Any other keys
         * under ad_position are dropped.
         */
        @SerializedName("4") private TXBean txBean;
        @SerializedName("2") private TTBean ttBean;

        public TXBean getTXBean() {
            return txBean;
        }

        public void setTXBean(TXBean txBean) {
            this.txBean = txBean;
        }

        public TTBean getTTBean() {
            return ttBean;
        }

        public void setTTBean(TTBean ttBean) {
            this.ttBean = ttBean;
        }

        /**
         * Holds the "2" entry: an int type plus String lists for splash screen, reward video, info
         * flow and fullscreen video. A list stays null when its key is missing from the JSON.
         */
        public static class TTBean implements Serializable {

            private int type;
            private List<String> splash_screen;
            private List<String> reward_video;
            private List<String> info_flow;
            private List<String> fullscreen_video;

            public List<String> getFullscreenVideo() {
                return fullscreen_video;
            }

            public void setFullscreenVideo(List<String> fullscreen_video) {
                this.fullscreen_video = fullscreen_video;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<String> getSplashScreen() {
                return splash_screen;
            }

            public void setSplashScreen(List<String> splash_screen) {
                this.splash_screen = splash_screen;
            }

            public List<String> getRewardVideo() {
                return reward_video;
            }

            public void setRewardVideo(List<String> reward_video) {
                this.reward_video = reward_video;
            }

            public List<String> getInfoFlow() {
                return info_flow;
            }

            public void setInfoFlow(List<String> info_flow) {
                this.info_flow = info_flow;
            }
        }

        /**
         * Holds the "4" entry: an int type plus String lists for splash screen, personal banner
         * and withdraw center, each null when absent.
         */
        public static class TXBean implements Serializable {

            private int type;
            private List<String> splash_screen;
            private List<String> personal_banner;
            private List<String> withdraw_center;



            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<String> getSplashScreen() {
                return splash_screen;
            }

            public void setSplashScreen(List<String> splash_screen) {
                this.splash_screen = splash_screen;
            }

            public List<String> getPersonalBanner() {
                return personal_banner;
            }

            public void setPersonalBanner(List<String> personal_banner) {
                this.personal_banner = personal_banner;
            }

            public List<String> getWithdrawCenter() {
                return withdraw_center;
            }

            public void setWithdrawCenter(List<String> withdraw_center) {
                this.withdraw_center = withdraw_center;
            }
        }
    }

    /**
     * type, ratio and max are kept as the Strings received. Any numeric use has to parse them and
     * cope with null or non-numeric text.
     */
    public static class SplashScreenBean implements Serializable {

        private String type;
        private String ratio;
        private String max;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Has the same String type and ratio as a splash entry, plus an optional list of SubtypeBean
     * type/ratio pairs.
     */
    public static class LockScreenBean implements Serializable {

        private String type;
        private String ratio;
        private List<SubtypeBean> subtype;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public List<SubtypeBean> getSubtype() {
            return subtype;
        }

        public void setSubtype(List<SubtypeBean> subtype) {
            this.subtype = subtype;
        }

        public static class SubtypeBean implements Serializable {

            private String type;
            private String ratio;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }
        }
    }

    /**
     * Returns 0 because writeToParcel writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
