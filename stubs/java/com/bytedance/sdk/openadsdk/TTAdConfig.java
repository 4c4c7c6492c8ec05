/* Stand-in for the CSJ (Pangle) ad SDK: no network; ads load at once and report to their listeners. */
package com.bytedance.sdk.openadsdk;

/** The SDK's setup; the stand-in serves every app alike, so it keeps none of it. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
