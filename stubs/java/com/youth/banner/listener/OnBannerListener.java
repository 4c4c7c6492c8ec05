/* Replacement for the youth banner library 1.4 (com.youth.banner): own code written from its callers. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
