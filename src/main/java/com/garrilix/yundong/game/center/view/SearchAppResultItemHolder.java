/*
 * Keeps a typed reference to the row view, so the adapter can render results without casting
 * itemView.
 */
package com.garrilix.yundong.game.center.view;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * description ： 应用搜索结果条目的ViewHolder
 */

public class SearchAppResultItemHolder extends BaseViewHolder {

    private SearchAppResultItemView mItemView;

    public SearchAppResultItemHolder(SearchAppResultItemView itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public SearchAppResultItemView getItemView() {
        return mItemView;
    }
}
