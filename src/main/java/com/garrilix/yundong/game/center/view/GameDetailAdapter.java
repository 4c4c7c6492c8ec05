package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseRecyclerAdapter;
import com.garrilix.yundong.game.center.activity.GamesCenterDetailActivity;

/**
 * The apps recommended on a detail screen: icon and name; a tap opens that app's detail.
 */
public class GameDetailAdapter extends BaseRecyclerAdapter<GameAppData, BaseViewHolder> {
    private Context mContext;

    /**
     * The context is kept for Glide and for starting a detail screen.
     */
    public GameDetailAdapter(Context context) {
        super(R.layout.biz_game_detail_recommend_item);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData(); a tap opens a new detail screen even when this list
                // sits on one.
                GamesCenterDetailActivity.start(mContext, getData().get(position).getId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAppData item) {
        ((TextView) helper.itemView.findViewById(R.id.recommend_name)).setText(item.getAppName());
        // The icon loads with the adapter's context rather than the item view's.
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.itemView.findViewById(R.id.recommend_icon));
    }
}
