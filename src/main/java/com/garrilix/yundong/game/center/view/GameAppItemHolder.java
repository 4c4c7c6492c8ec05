package com.garrilix.yundong.game.center.view;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Keeps the row as a GameAppItemView so callers can render it without a cast.
 */
public class GameAppItemHolder extends BaseViewHolder {
    private GameAppItemView mItemView;

    public GameAppItemHolder(GameAppItemView view) {
        super(view);
        mItemView = view;
    }

    public GameAppItemView getItemView() {
        return mItemView;
    }
}
