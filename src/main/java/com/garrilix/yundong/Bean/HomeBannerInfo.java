package com.garrilix.yundong.Bean;

/**
 * The me tab's banner row: its ad is the GDT banner's own. A banner of pictures comes as an image
 * row's data, each picture opening its url.
 */
public class HomeBannerInfo extends HomeImageTask {
}
