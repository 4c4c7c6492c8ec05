/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcm.cmgame.data.GameInfoManager;
import com.cmcm.cmgame.home.RecommendDataManager;
import com.cmcm.cmgame.home.recommend.RecommendItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The quit dialog's recommendations as a grid. Its rows are RecommendItemHolders: once the grid
 * is first laid out, RecommendDataManager tells them their data is in place and each visible row
 * reports its exposure.
 */
public class QuitRecommendGridView extends RecyclerView {
    private static final int SPAN = 3;
    private final List<String> mGameIds = new ArrayList<>();
    private GameStartListener mListener;
    private boolean mNotified;

    public QuitRecommendGridView(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, SPAN));
        setAdapter(new Adapter<GridHolder>() {
            @NonNull
            @Override
            public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GridHolder(new GameTile(parent.getContext(), LinearLayout.VERTICAL));
            }

            @Override
            public void onBindViewHolder(@NonNull GridHolder holder, int position) {
                holder.bind(mGameIds.get(position));
            }

            @Override
            public int getItemCount() {
                return mGameIds.size();
            }
        });
    }

    public void setShowData(List<String> gameIds) {
        mGameIds.clear();
        mGameIds.addAll(gameIds);
        getAdapter().notifyDataSetChanged();
    }

    public void setGameStartListener(GameStartListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mNotified && getChildCount() > 0) {
            mNotified = true;
            RecommendDataManager.getInstance().notifyDataUpdated();
        }
    }

    private class GridHolder extends RecommendItemHolder {
        GridHolder(GameTile tile) {
            super(tile);
        }

        void bind(final String gameId) {
            gameInfo = GameInfoManager.getGameInfo(gameId);
            if (gameInfo != null) {
                ((GameTile) itemView).bind(gameInfo);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onGameStart(gameId);
                    }
                }
            });
        }

        @Override
        public boolean shouldReport() {
            return true;
        }

        @Override
        public int getIndex() {
            return getAdapterPosition();
        }

        @Override
        public int getModuleId() {
            return 0;
        }

        @Override
        public String getTabName() {
            return "quit";
        }

        @Override
        public int getRowIndex() {
            return getAdapterPosition() / SPAN;
        }

        @Override
        public int getColumn() {
            return getAdapterPosition() % SPAN;
        }

        @Override
        public int getSpanCount() {
            return SPAN;
        }

        @Override
        public int getSourceType() {
            return 0;
        }

        @Override
        public String getSourceName() {
            return "quit_recommend";
        }
    }
}
