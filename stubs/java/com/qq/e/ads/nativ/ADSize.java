/* Stand-in for the GDT ad SDK: no network; ads load at once and report to their listeners. */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
