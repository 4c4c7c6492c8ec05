/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cmcm.cmgame.data.GameInfoManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** The SDK's game list: the catalogue, one row a game; a tap tells the click callback and starts it. */
public class GameView extends ScrollView {

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflate(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final GameInfo game : GameInfoManager.getGames()) {
            GameTile row = new GameTile(activity, LinearLayout.HORIZONTAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.bind(game);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CmGameSdk.sClickCallback != null) {
                        CmGameSdk.sClickCallback.gameClickCallback(game.getGameId(), game.getName());
                    }
                    CmGameSdk.startH5Game(game.getGameId());
                }
            });
            list.addView(row);
        }
        removeAllViews();
        addView(list);
    }
}
