package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseRecyclerAdapter;

/**
 * An app's screenshots in a row on its detail screen.
 */
public class GameDetailCoverAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    private Context mContext;

    public GameDetailCoverAdapter(Context context) {
        super(R.layout.biz_game_detail_cover_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // The item layout's root must itself be an ImageView, or this cast fails.
        Glide.with(mContext).load(url).into((ImageView) helper.itemView);
    }
}
