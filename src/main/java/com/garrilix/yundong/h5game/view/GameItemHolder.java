/*
 * Holder that keeps its GameItemView typed, so the adapter calls renderView without casting.
 */
package com.garrilix.yundong.h5game.view;

import com.chad.library.adapter.base.BaseViewHolder;

public class GameItemHolder extends BaseViewHolder {
    private GameItemView mItemView;

    public GameItemHolder(GameItemView view) {
        super(view);
        mItemView = view;
    }

    public GameItemView getItemView() {
        return mItemView;
    }
}
