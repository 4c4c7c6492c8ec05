/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.data.GameInfoManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.quit.QuitGameDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's game screen: the game's page with a banner ad under it. Back asks first, in the app's
 * QuitGameDialog, recommending the catalogue's other games (a grid, or a list when the screen
 * lies on its side). Leaving tells the play-time and exit-info callbacks how long the game ran.
 */
public class H5GameActivity extends Activity {
    static final String EXTRA_GAME_ID = "gameId";
    private GameInfo mGame;
    private long mStartTime;
    private boolean mLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGame = GameInfoManager.getGameInfo(getIntent().getStringExtra(EXTRA_GAME_ID));
        if (mGame == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(mGame.getName());
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        WebView page = new WebView(this);
        page.loadUrl(mGame.getGameUrl());
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView banner = new TextView(this);
        banner.setText("游戏广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        banner.setPadding(0, 48, 0, 48);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adAction(2);
            }
        });
        root.addView(banner);
        if (CmGameSdk.sMoveView != null && CmGameSdk.sMoveView.getParent() == null) {
            root.addView(CmGameSdk.sMoveView);
        }
        setContentView(root);
        mStartTime = SystemClock.elapsedRealtime();
        CmGameSdk.initCmGameAccount();
        adAction(1);
    }

    private void adAction(int action) {
        if (CmGameSdk.sAdCallback != null) {
            CmGameSdk.sAdCallback.onGameAdAction(mGame.getGameId(), 1, action);
        }
    }

    @Override
    public void onBackPressed() {
        List<String> others = new ArrayList<>();
        for (GameInfo game : GameInfoManager.getGames()) {
            if (game != mGame) {
                others.add(game.getGameId());
            }
        }
        int type = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        new QuitGameDialog(this, type, others, mGame.getName(), new QuitGameDialog.QuitGameCallback() {
            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onGameStart(String gameId) {
                finish();
                CmGameSdk.startH5Game(gameId);
            }
        }).show();
    }

    @Override
    public void finish() {
        if (mGame != null && !mLeft) {
            mLeft = true;
            int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
            if (CmGameSdk.sPlayTimeCallback != null) {
                CmGameSdk.sPlayTimeCallback.gamePlayTimeCallback(mGame.getGameId(), seconds);
            }
            if (CmGameSdk.sExitInfoCallback != null) {
                CmGameSdk.sExitInfoCallback.gameExitInfoCallback(
                        "{\"gameId\":\"" + mGame.getGameId() + "\",\"playTime\":" + seconds + "}");
            }
        }
        super.finish();
    }
}
