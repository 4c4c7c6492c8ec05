/*
 * Adapter shared by both game grids that builds each row in code as a GameItemView wrapped in a
 * GameItemHolder, not from the layout id given to the superclass. convert then hands each item and
 * its adapter position to that view to render.
 */
package com.garrilix.yundong.h5game.view;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseRecyclerAdapter;

public class AllGamesAdapter extends BaseRecyclerAdapter<XGameData, BaseViewHolder> {
    private static final String TAG = "AllGamesAdapter";
    private Context mContext;

    public AllGamesAdapter(Context context) {
        super(R.layout.biz_game_item_layout);
        mContext = context;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        GameItemView view = new GameItemView(mContext);
        return new GameItemHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, XGameData item) {
        // Only GameItemHolder instances are rendered; any other holder is left as it is.
        if (helper instanceof GameItemHolder) {
            ((GameItemHolder) helper).getItemView().renderView(item, helper.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
