/*
 * Stand-in backend: the home and me tabs' Index/pageConfig ("home", "mine"), Index/taskList and
 * Users/stepRed. home.json beside it holds the header tasks and both pages' rows; the user's state
 * fills in the cards, each task row's times of today and the step red packet.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Home {

    private static final JsonObject CATALOGUE = new Gson().fromJson(
            new InputStreamReader(Home.class.getResourceAsStream("home.json"), StandardCharsets.UTF_8), JsonObject.class);
    /** The steps a step red packet asks for; it pays a gold for each 100 steps, 10000 steps at most. */
    private static final int STEP_RED_STEPS = 1000;

    private Home() {
    }

    static BackendServer.Reply route(Accounts accounts, BackendServer.Call call) {
        Accounts.User user = accounts.get(call.param("uid"));
        if (user == null) {
            return BackendServer.error(401, "用户不存在");
        }
        long now = System.currentTimeMillis();
        synchronized (user) {
            switch (call.path) {
                case "/Index/pageConfig":
                    return BackendServer.data("mine".equals(call.param("type")) ? mine(user, call, now) : feed(user, now));
                case "/Index/taskList":
                    return BackendServer.ok(headerTasks(user, now));
                default:
                    return stepRed(accounts, user, now);
            }
        }
    }

    /** Today's credits of a task type, and the time of the last one (0 for none). */
    private static int creditsToday(Accounts.User user, String type, long now) {
        int count = 0;
        for (Accounts.Credit credit : user.ledger) {
            count += credit.type.equals(type) && BbzRoutes.sameDay(credit.time, now) ? 1 : 0;
        }
        return count;
    }

    private static long lastCredit(Accounts.User user, String type) {
        long last = 0;
        for (Accounts.Credit credit : user.ledger) {
            last = credit.type.equals(type) ? Math.max(last, credit.time) : last;
        }
        return last;
    }

    /** Seconds until the task type may be credited again: 0 now, -1 not before tomorrow. */
    private static int secondsLeft(Accounts.User user, String type, long now) {
        BbzRoutes.Task task = BbzRoutes.TASKS.get(type);
        if (creditsToday(user, type, now) >= task.perDay) {
            return -1;
        }
        long left = lastCredit(user, type) + task.intervalSeconds * 1000L - now;
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /**
     * The me tab: the user's card (the city from the phone's location), the feature rows (the
     * upgrade row notes a newer version than the app's) and the rows of home.json.
     */
    private static JsonArray mine(Accounts.User user, BackendServer.Call call, long now) {
        JsonArray rows = CATALOGUE.getAsJsonArray("mine").deepCopy();
        for (JsonElement row : rows) {
            JsonObject rowObject = row.getAsJsonObject();
            String type = rowObject.get("type").getAsString();
            if ("userInfo".equals(type)) {
                JsonObject data = new JsonObject();
                data.addProperty("city", call.param("location").split("-")[0]);
                data.addProperty("nickname", user.name);
                data.addProperty("regTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(user.created)));
                data.addProperty("gold", user.gold);
                data.addProperty("money", Me.yuan(user.gold));
                data.addProperty("withdraw", Me.withdrawnYuan(user));
                data.addProperty("total_steps", user.steps);
                data.addProperty("userhead", "http://img.bbz-service.example/head/" + user.uid + ".png");
                rowObject.add("data", data);
            } else if ("features".equals(type)) {
                for (JsonElement feature : rowObject.getAsJsonObject("data").getAsJsonArray("list")) {
                    if (feature.getAsJsonObject().get("url").getAsString().endsWith("/appUpgrade")
                            && Start.newerThan(call.param("version")) != null) {
                        feature.getAsJsonObject().addProperty("notice", "新版本");
                    }
                }
            } else if ("task".equals(type)) {
                tasks(rowObject, user, now);
            }
        }
        return rows;
    }

    private static JsonArray feed(Accounts.User user, long now) {
        JsonArray rows = CATALOGUE.getAsJsonArray("feed").deepCopy();
        for (JsonElement row : rows) {
            JsonObject rowObject = row.getAsJsonObject();
            String type = rowObject.get("type").getAsString();
            if ("userInfo".equals(type)) {
                JsonObject data = new JsonObject();
                data.addProperty("gold", user.gold);
                data.addProperty("nickname", user.name);
                data.addProperty("steps", user.steps);
                data.addProperty("residuetime", secondsLeft(user, "limitSignVideo", now));
                data.addProperty("userhead", "http://img.bbz-service.example/head/" + user.uid + ".png");
                rowObject.add("data", data);
            } else if ("task".equals(type)) {
                tasks(rowObject, user, now);
            }
        }
        return rows;
    }

    /** A task row's tasks, with the user's times of today. */
    private static void tasks(JsonObject rowObject, Accounts.User user, long now) {
        for (JsonElement task : rowObject.getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject taskObject = task.getAsJsonObject();
            taskObject.addProperty("icon", "http://img.bbz-service.example/task/" + taskObject.get("title").getAsString().hashCode() + ".png");
            taskObject.addProperty("todaySteps", user.steps);
            if (taskObject.has("credit")) {
                String credit = taskObject.remove("credit").getAsString();
                taskObject.addProperty("times", creditsToday(user, credit, now));
                taskObject.addProperty("maxTimes", BbzRoutes.TASKS.get(credit).perDay);
                taskObject.addProperty("countdown", Math.max(0, secondsLeft(user, credit, now)));
                taskObject.addProperty("hasGotStepRed", "stepRed".equals(credit) && creditsToday(user, credit, now) > 0);
            }
        }
    }

    /**
     * Up to four header tasks the user has not done today. The red envelope pop offers an app to
     * install (ad type 1) until one was installed today, then a feed ad (ad type 2).
     */
    private static JsonArray headerTasks(Accounts.User user, long now) {
        JsonArray tasks = new JsonArray();
        for (JsonElement task : CATALOGUE.getAsJsonArray("headerTasks")) {
            JsonObject taskObject = task.getAsJsonObject().deepCopy();
            String type = taskObject.get("task").getAsString();
            if (creditsToday(user, type, now) > 0 || tasks.size() == 4) {
                continue;
            }
            if ("index_adPop".equals(type) && creditsToday(user, "appInstall", now) > 0) {
                taskObject.addProperty("adtype", "2");
            }
            tasks.add(taskObject);
        }
        return tasks;
    }

    /** Users/stepRed: once a day, gold by today's steps; 300 below the steps asked for. */
    private static BackendServer.Reply stepRed(Accounts accounts, Accounts.User user, long now) {
        if (user.steps < STEP_RED_STEPS) {
            return BackendServer.error(300, "未达到步数条件");
        }
        if (creditsToday(user, "stepRed", now) > 0) {
            return BackendServer.error(302, "本日已领取");
        }
        Accounts.Credit credit = accounts.credit(user, "stepRed", "", Math.min(user.steps, 10000) / 100, now);
        return BackendServer.ok(credit.amount);
    }
}
