/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cmcm.cmgame.home.recommend.RecommendAdapter;

import java.util.List;

/** The quit dialog's recommendations as a horizontal list, through the app's RecommendAdapter. */
public class RecommendListView extends RecyclerView {
    private final RecommendAdapter mAdapter = new RecommendAdapter();

    public RecommendListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(mAdapter);
    }

    public void setShowData(List<String> gameIds) {
        mAdapter.setGameIds(gameIds);
    }

    public void setGameStartListener(final GameStartListener listener) {
        mAdapter.setClickListener(new RecommendAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(String gameId) {
                listener.onGameStart(gameId);
            }
        });
    }
}
