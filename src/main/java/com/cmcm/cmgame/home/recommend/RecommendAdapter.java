/*
 * Shows a horizontal list of recommended games built from game id strings, one inflated item per
 * id. setGameIds replaces the adapter's own copy of the ids and refreshes every row. On each bind,
 * the view holder looks the id up through GameInfoManager, fills in the square icon and the name,
 * and installs a click handler that passes the id to whichever listener was set before that bind.
 */
package com.cmcm.cmgame.home.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.data.GameInfoManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this copy of the caller's ids, which setGameIds fills, so later edits to
     * the caller's list do not reach the adapter.
     */
    private List<String> gameIds = new ArrayList<>();
    private RecommendClickListener clickListener = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, parent, false);
        return new RecommendItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates RecommendItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecommendItemViewHolder) holder).bind(gameIds.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return gameIds.size();
    }

    /**
     * Clears, then copies. An empty list empties the view, and a null list makes addAll throw
     * after the clear. Duplicate ids are kept and shown twice.
     */
    public void setGameIds(List<String> gameIds) {
        this.gameIds.clear();
        this.gameIds.addAll(gameIds);
        notifyDataSetChanged();
    }

    /**
     * Only rows bound after this call pick up the new listener, because each row captures the
     * listener when it is bound.
     */
    public void setClickListener(RecommendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface RecommendClickListener {
        void onItemClick(String gameId);
    }

    private static class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        RecommendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cmgame_sdk_icon_iv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_name_tv);
        }

        private void bind(final String gameId, final RecommendClickListener listener) {
            GameInfo gameInfo = GameInfoManager.getGameInfo(gameId);
            // An id with no known game info gets no icon, name or click handler from this bind.
            if (gameInfo == null) return;

            ImageLoader2.load(iconView.getContext(), gameInfo.getIconUrlSquare(), iconView);
            nameView.setText(gameInfo.getName());

            bindClickListener(gameId, listener);
        }

        private void bindClickListener(final String gameId, final RecommendClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets rows be bound before any listener is set; tapping such a
                    // row then does nothing.
                    if (listener != null) {
                        listener.onItemClick(gameId);
                    }
                }
            });
        }
    }
}
