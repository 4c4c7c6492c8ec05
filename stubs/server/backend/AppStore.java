/*
 * Stand-in backend: the QD host's game centre, /app/index/, /app/list, /app/detail,
 * /app/recommened, /app/keyword, /app/search and /app/action. Its catalogue (apps, categories,
 * banners, hot words) is apps.json beside it; pictures are on a host of their own, which the
 * server answers with plain images.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppStore {

    private static final String IMAGES = "http://appstore.example";

    static final class Catalogue {
        List<Integer> banners;
        List<Cate> cates;
        List<String> hotWords;
        List<App> apps;
    }

    static final class Cate {
        int id;
        int type;
        String name;
        String logo;
    }

    /** An app as the app reads it (GameAppData), with the categories it is listed in. */
    static final class App {
        int id;
        String appName;
        String introduce;
        String content;
        String logo;
        int downloads;
        float stars;
        List<String> photos;
        List<Integer> cates;
    }

    private final Catalogue catalogue = new Gson().fromJson(
            new InputStreamReader(AppStore.class.getResourceAsStream("apps.json"), StandardCharsets.UTF_8), Catalogue.class);

    AppStore() {
        for (Cate cate : catalogue.cates) {
            cate.logo = IMAGES + "/cate/" + cate.id + ".png";
        }
        for (App app : catalogue.apps) {
            app.logo = IMAGES + "/logo/" + app.id + ".png";
            app.photos = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                app.photos.add(IMAGES + "/shot/" + app.id + "-" + i + ".png");
            }
        }
    }

    synchronized BackendServer.Reply route(BackendServer.Call call) {
        switch (call.path) {
            case "/app/index/":
                return index();
            case "/app/list":
                return list(call);
            case "/app/detail":
                App app = find(call.param("id"));
                return app == null ? BackendServer.refusal(404, "应用不存在") : BackendServer.data(app);
            case "/app/recommened":
                return recommend(find(call.param("appId")));
            case "/app/keyword":
                List<JsonObject> words = new ArrayList<>();
                for (String word : catalogue.hotWords) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", word);
                    words.add(name);
                }
                return list(words);
            case "/app/search":
                return search(call.param("word"));
            default:
                return action(find(call.param("appId")), call.param("type"));
        }
    }

    private static BackendServer.Reply list(List<?> items) {
        return BackendServer.data(Collections.singletonMap("list", items));
    }

    /** The banners (each an app's id and picture), the categories and the first page of apps. */
    private BackendServer.Reply index() {
        List<JsonObject> banners = new ArrayList<>();
        for (int id : catalogue.banners) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", id);
            banner.addProperty("url", IMAGES + "/banner/" + id + ".png");
            banners.add(banner);
        }
        JsonObject data = new JsonObject();
        Gson gson = new Gson();
        data.add("banners", gson.toJsonTree(banners));
        data.add("cates", gson.toJsonTree(catalogue.cates));
        data.add("apps", gson.toJsonTree(catalogue.apps.subList(0, Math.min(18, catalogue.apps.size()))));
        return BackendServer.data(data);
    }

    /**
     * A page of apps (pageNum, pageSize, 10 when not given). With a cate: a rank category's list
     * is every app by downloads, most first; another category's is its own apps.
     */
    private BackendServer.Reply list(BackendServer.Call call) {
        List<App> apps = new ArrayList<>(catalogue.apps);
        if (!call.param("cate").isEmpty()) {
            if ("true".equals(call.param("rank"))) {
                apps.sort(Comparator.comparingInt((App app) -> app.downloads).reversed());
            } else {
                apps.removeIf(app -> !app.cates.contains(Integer.parseInt(call.param("cate"))));
            }
        }
        int size = call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
        int page = call.param("pageNum").isEmpty() ? 1 : Integer.parseInt(call.param("pageNum"));
        int from = Math.min((page - 1) * size, apps.size());
        return list(apps.subList(from, Math.min(from + size, apps.size())));
    }

    /** Up to eight other apps sharing a category with the app, most downloaded first. */
    private BackendServer.Reply recommend(App of) {
        List<App> apps = new ArrayList<>();
        for (App app : catalogue.apps) {
            if (of != null && app != of && !Collections.disjoint(app.cates, of.cates)) {
                apps.add(app);
            }
        }
        apps.sort(Comparator.comparingInt((App app) -> app.downloads).reversed());
        return list(apps.subList(0, Math.min(8, apps.size())));
    }

    /** The apps whose name or introduction holds the word. */
    private BackendServer.Reply search(String word) {
        List<App> apps = new ArrayList<>();
        for (App app : catalogue.apps) {
            if (!word.isEmpty() && (app.appName.contains(word) || app.introduce.contains(word))) {
                apps.add(app);
            }
        }
        return list(apps);
    }

    /** Records an action on an app: a download (type 0) counts among its downloads. */
    private BackendServer.Reply action(App app, String type) {
        if (app == null) {
            return BackendServer.refusal(404, "应用不存在");
        }
        if ("0".equals(type)) {
            app.downloads++;
        }
        return BackendServer.data(new JsonObject());
    }

    private App find(String id) {
        for (App app : catalogue.apps) {
            if (String.valueOf(app.id).equals(id)) {
                return app;
            }
        }
        return null;
    }
}
