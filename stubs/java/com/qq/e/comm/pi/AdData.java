/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.comm.pi;

/** What an ad shows: the stand-in's ads are plain pictures (pattern 1), so they carry no video player. */
public class AdData {
    public static final int PATTERN_PICTURE = 1;

    public int getAdPatternType() {
        return PATTERN_PICTURE;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getDesc() {
        return "广告描述";
    }

    public <T> T getProperty(Class<T> type) {
        return null;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
