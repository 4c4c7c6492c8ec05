/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.gamedata.bean;

import java.util.Collections;
import java.util.List;

/** One game of the catalogue; its icon and page are on the catalogue's own host. */
public class GameInfo {
    private final String gameId;
    private final String name;
    private final List<String> typeTagList;

    public GameInfo(String gameId, String name, String typeTag) {
        this.gameId = gameId;
        this.name = name;
        this.typeTagList = Collections.singletonList(typeTag);
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public String getIconUrlSquare() {
        return "http://cmgame.example/icon/" + gameId + ".png";
    }

    public String getGameUrl() {
        return "http://cmgame.example/game/" + gameId + "/";
    }
}
