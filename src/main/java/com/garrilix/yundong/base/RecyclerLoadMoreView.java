package com.garrilix.yundong.base;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * The load-more row of the app's game grids: loading, failed and end-of-list, as the library
 * shows them.
 */
public class RecyclerLoadMoreView extends SimpleLoadMoreView {
}
