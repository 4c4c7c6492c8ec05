/*
 * A list adapter for game entries, built on the project's BaseRecyclerAdapter.
 * onCreateDefViewHolder builds each row as a GameAppItemView in code and wraps it in a
 * GameAppItemHolder. convert then passes each GameAppData and the holder's adapter position to
 * that view's renderView, which does the drawing.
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
 * *******************************************
 * 页面功能:游戏中心列表适配器类
 */
public class GamesCenterAdapter extends BaseRecyclerAdapter<GameAppData, BaseViewHolder> {

    private static final String TAG = GamesCenterAdapter.class.getSimpleName();

    private Context mContext;

    private GamesParam mParam;

    public GamesCenterAdapter(Context context) {
        super(R.layout.biz_game_app_item_layout);
        this.mContext = context;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        GameAppItemView itemView = new GameAppItemView(mContext);
        return new GameAppItemHolder(itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAppData item) {
        // Holders not made by onCreateDefViewHolder are not GameAppItemHolder, so they are left
        // unrendered. The position passed on is the adapter position, which counts any header
        // rows.
        if (helper instanceof GameAppItemHolder) {
            ((GameAppItemHolder) helper).getItemView().renderView(
                    item, helper.getAdapterPosition());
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

    public void setParam(GamesParam param) {
        this.mParam = param;
    }

}
