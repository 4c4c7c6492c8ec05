/*
 * Binds search results to rows built in code: onCreateDefViewHolder wraps a new
 * SearchAppResultItemView in a SearchAppResultItemHolder, and convert renders each GameAppData
 * into that view along with its adapter position.
 */
package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseRecyclerAdapter;

/**
 * description ： 应用搜索界面结果适配器
 */
public class SearchAppResultAdapter extends BaseRecyclerAdapter<GameAppData, BaseViewHolder> {

    private static final String TAG = "SearchAppResultAdapter";
    private Context mContext;
    private GamesParam mParam;

    public SearchAppResultAdapter(Context context) {
        // The layout id goes to the base adapter, but rows in this adapter are created by
        // onCreateDefViewHolder.
        super(R.layout.biz_search_result_item_layout);
        mContext = context;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        SearchAppResultItemView itemView = new SearchAppResultItemView(mContext);
        SearchAppResultItemHolder holder = new SearchAppResultItemHolder(itemView);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAppData appData) {
        // A holder not made by onCreateDefViewHolder is left unbound instead of being cast.
        if (!(helper instanceof SearchAppResultItemHolder)) {
            return;
        }
        SearchAppResultItemHolder holder = (SearchAppResultItemHolder) helper;
        SearchAppResultItemView searchResultItem = holder.getItemView();
        searchResultItem.renderView(appData, helper.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }


    public void setParam(GamesParam param) {
        mParam = param;
    }
}
