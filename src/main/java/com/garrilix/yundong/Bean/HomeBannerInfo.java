package com.garrilix.yundong.Bean;

/**
 * The me tab's banner row: its ad is the GDT banner's own.
 */
public class HomeBannerInfo {
}
