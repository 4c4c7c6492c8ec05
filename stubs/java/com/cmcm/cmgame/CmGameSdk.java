/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cmcm.cmgame.data.GameInfoManager;

import java.util.UUID;

/**
 * The SDK's entry: its account for this phone, starting a game of the catalogue on its game
 * screen (H5GameActivity), and the app's callbacks, which that screen and GameView call.
 */
public final class CmGameSdk {
    private static Application sApp;
    static IAppCallback sClickCallback;
    static IGamePlayTimeCallback sPlayTimeCallback;
    static IGameAdCallback sAdCallback;
    static IGameAccountCallback sAccountCallback;
    static IGameExitInfoCallback sExitInfoCallback;
    static View sMoveView;

    private CmGameSdk() {
    }

    public static void initCmGameSdk(Application app) {
        sApp = app;
    }

    /** Makes the phone's game account on first use and hands it to the account callback. */
    public static void initCmGameAccount() {
        SharedPreferences prefs = sApp.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        if (sAccountCallback != null) {
            sAccountCallback.onGameAccount("{\"gameToken\":\"" + prefs.getString("token", "") + "\"}");
        }
    }

    public static boolean hasGame(String gameId) {
        return GameInfoManager.getGameInfo(gameId) != null;
    }

    public static void startH5Game(String gameId) {
        if (hasGame(gameId)) {
            sApp.startActivity(new Intent(sApp, H5GameActivity.class)
                    .putExtra(H5GameActivity.EXTRA_GAME_ID, gameId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void setGameClickCallback(IAppCallback callback) {
        sClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        sClickCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        sPlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        sPlayTimeCallback = null;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        sAdCallback = callback;
    }

    public static void removeGameAdCallback() {
        sAdCallback = null;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void removeGameAccountCallback() {
        sAccountCallback = null;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        sExitInfoCallback = callback;
    }

    /** A view the game screen floats over its game; null for none. */
    public static void setMoveView(View view) {
        sMoveView = view;
    }
}
