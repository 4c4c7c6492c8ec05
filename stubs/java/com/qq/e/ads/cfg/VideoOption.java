/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.ads.cfg;

/** Video options; the stand-in's ads have no video, so nothing reads them. */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
