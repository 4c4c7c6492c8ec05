/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.data;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.Arrays;
import java.util.List;

/** The SDK's game catalogue. */
public class GameInfoManager {
    private static final List<GameInfo> GAMES = Arrays.asList(
            new GameInfo("2048", "2048", "益智"),
            new GameInfo("tiaoyitiao", "跳一跳", "休闲"),
            new GameInfo("xiaoxiaole", "开心消消乐", "消除"),
            new GameInfo("feijidazhan", "飞机大战", "射击"));

    public static List<GameInfo> getGames() {
        return GAMES;
    }

    /** The game of that id, or null when the catalogue has none. */
    public static GameInfo getGameInfo(String gameId) {
        for (GameInfo game : GAMES) {
            if (game.getGameId().equals(gameId)) {
                return game;
            }
        }
        return null;
    }
}
