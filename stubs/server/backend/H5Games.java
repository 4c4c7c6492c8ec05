/*
 * Stand-in backend: the QD host's H5 mini games, /h5app/list, /h5app/hit and /h5app/recent, and
 * the games' own host, which serves each game as a plain page. The catalogue is games.json beside
 * it. QD calls carry no user, so the played games are the phone's, newest first.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class H5Games {

    static final String HOST = "h5game.example";

    static final class Game {
        String id;
        String name;
        String onlines;
        String cover;
        String url;
    }

    static final List<Game> CATALOGUE = new Gson().fromJson(
            new InputStreamReader(H5Games.class.getResourceAsStream("games.json"), StandardCharsets.UTF_8),
            new TypeToken<List<Game>>() { }.getType());

    static {
        for (Game game : CATALOGUE) {
            game.cover = "http://" + HOST + "/cover/" + game.id + ".png";
            game.url = "http://" + HOST + "/game/" + game.id + ".html";
        }
    }

    private final LinkedList<Game> played = new LinkedList<>();

    /** Forgets the phone's played games (a test's way to a phone that has played none). */
    public synchronized void forgetPlays() {
        played.clear();
    }

    synchronized BackendServer.Reply route(BackendServer.Call call) {
        switch (call.path) {
            case "/h5app/list":
                return page(CATALOGUE, call);
            case "/h5app/recent":
                return page(played, call);
            default:
                Game game = find(call.param("appId"));
                if (game == null) {
                    return BackendServer.refusal(404, "游戏不存在");
                }
                played.remove(game);
                played.addFirst(game);
                return BackendServer.data(new JsonObject());
        }
    }

    /** A refresh (direction up) is the first page; going down is page pageNum, pageSize a page. */
    private static BackendServer.Reply page(List<Game> games, BackendServer.Call call) {
        int size = Integer.parseInt(call.param("pageSize"));
        int page = "up".equals(call.param("direction")) ? 1 : Integer.parseInt(call.param("pageNum"));
        int from = Math.min((page - 1) * size, games.size());
        return BackendServer.data(Collections.singletonMap("list", games.subList(from, Math.min(from + size, games.size()))));
    }

    private static Game find(String id) {
        for (Game game : CATALOGUE) {
            if (game.id.equals(id)) {
                return game;
            }
        }
        return null;
    }

    /** A game's page on its own host: the game's name and a counter the player taps. */
    static BackendServer.Reply gamePage(String path) {
        Game game = find(path.replaceFirst("^/game/(.*)\\.html$", "$1"));
        if (game == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + game.name + "</title></head>"
                + "<body><h1>" + game.name + "</h1><p>得分 <span id=\"score\">0</span></p>"
                + "<button onclick=\"score.textContent = +score.textContent + 1\">点我得分</button></body></html>";
        return new BackendServer.Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
