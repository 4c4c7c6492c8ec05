package com.garrilix.yundong.game.center.view;

import android.content.Context;

/**
 * One app found by a search: the game lists' row.
 */
public class SearchAppResultItemView extends GameAppItemView {

    /**
     * Same layout, rendering and taps as the other game list rows.
     */
    public SearchAppResultItemView(Context context) {
        super(context);
    }
}
