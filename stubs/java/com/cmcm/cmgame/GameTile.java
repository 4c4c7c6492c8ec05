/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader2;

/** A game's icon and name, as the game list and the quit grid show it. */
final class GameTile extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mName;

    GameTile(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        mIcon.setBackgroundColor(Color.parseColor("#FFCA28"));
        addView(mIcon, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setTextColor(Color.parseColor("#212121"));
        mName.setPadding(padding, 0, padding, 0);
        addView(mName);
    }

    void bind(GameInfo game) {
        mName.setText(game.getName());
        ImageLoader2.load(getContext(), game.getIconUrlSquare(), mIcon);
    }
}
