/*
 * Stand-in backend: the lucky wheel's Draw/index, Draw/go and Draw/box. Its rules (draws per day,
 * the boxes, the prizes in the order they come round) are in draws.json beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Draws {

    static final class Rules {
        int perDay;
        List<Box> boxes;
        List<Prize> prizes;
    }

    /** A box: opens once a day when the day's draws reach at, and credits its gold. */
    static final class Box {
        int at;
        int gold;
    }

    /** A prize as the app reads it; doubles gives the credit a did that Users/wgold can double. */
    static final class Prize {
        String type;
        int grt;
        int art;
        int avt;
        int gvt;
        int gold;
        String ad_gold;
        boolean doubles;
    }

    static final Rules RULES = new Gson().fromJson(
            new InputStreamReader(Draws.class.getResourceAsStream("draws.json"), StandardCharsets.UTF_8), Rules.class);

    private final Map<String, List<Long>> draws = new HashMap<>();
    private final Map<String, Map<Integer, Long>> openedBoxes = new HashMap<>();

    /** Draws the user made earlier today elsewhere (another phone): they count as today's. */
    public synchronized void addDraws(String uid, int count) {
        for (int i = 0; i < count; i++) {
            drawsOf(uid).add(System.currentTimeMillis());
        }
    }

    BackendServer.Reply route(Accounts accounts, BackendServer.Call call) {
        Accounts.User user = accounts.get(call.param("uid"));
        if (user == null) {
            return BackendServer.refusal(401, "用户不存在");
        }
        long now = System.currentTimeMillis();
        synchronized (this) {
            switch (call.path) {
                case "/Draw/index":
                    return page(user, now);
                case "/Draw/go":
                    return draw(accounts, user, now);
                default:
                    return openBox(accounts, user, now);
            }
        }
    }

    private List<Long> drawsOf(String uid) {
        if (!draws.containsKey(uid)) {
            draws.put(uid, new ArrayList<Long>());
        }
        return draws.get(uid);
    }

    private int drawsToday(String uid, long now) {
        int today = 0;
        for (long time : drawsOf(uid)) {
            today += BbzRoutes.sameDay(time, now) ? 1 : 0;
        }
        return today;
    }

    private boolean openedToday(String uid, int box, long now) {
        Map<Integer, Long> opened = openedBoxes.get(uid);
        return opened != null && opened.containsKey(box) && BbzRoutes.sameDay(opened.get(box), now);
    }

    private BackendServer.Reply page(Accounts.User user, long now) {
        JsonArray boxs = new JsonArray();
        for (int i = 0; i < RULES.boxes.size(); i++) {
            JsonObject box = new JsonObject();
            box.addProperty("is_open", openedToday(user.uid, i, now) ? 1 : 0);
            boxs.add(box);
        }
        JsonObject result = new JsonObject();
        result.addProperty("day_draws_num", RULES.perDay);
        result.addProperty("user_draws_num", drawsToday(user.uid, now));
        result.add("boxs", boxs);
        return BackendServer.ok(result);
    }

    /** Draw/go: the day's next prize, its gold credited; 302 once the day's draws are used. */
    private BackendServer.Reply draw(Accounts accounts, Accounts.User user, long now) {
        int today = drawsToday(user.uid, now);
        if (today >= RULES.perDay) {
            return BackendServer.refusal(302, "本日抽奖次数已用尽");
        }
        drawsOf(user.uid).add(now);
        Prize prize = RULES.prizes.get(today % RULES.prizes.size());
        JsonObject result = new Gson().toJsonTree(prize).getAsJsonObject();
        result.remove("doubles");
        result.addProperty("taskid", "lottery");
        result.addProperty("wtimes", "2");
        if (prize.gold > 0) {
            Accounts.Credit credit = accounts.credit(user, "draw", "lottery", prize.gold, now);
            result.addProperty("did", prize.doubles ? credit.did : "");
        }
        return BackendServer.ok(result);
    }

    /** Draw/box: opens the first box the day's draws reached that is not open yet. */
    private BackendServer.Reply openBox(Accounts accounts, Accounts.User user, long now) {
        int today = drawsToday(user.uid, now);
        for (int i = 0; i < RULES.boxes.size(); i++) {
            Box box = RULES.boxes.get(i);
            if (today >= box.at && !openedToday(user.uid, i, now)) {
                if (!openedBoxes.containsKey(user.uid)) {
                    openedBoxes.put(user.uid, new HashMap<Integer, Long>());
                }
                openedBoxes.get(user.uid).put(i, now);
                accounts.credit(user, "box", "box" + i, box.gold, now);
                JsonObject result = new JsonObject();
                result.addProperty("box", i);
                result.addProperty("gold", box.gold);
                return BackendServer.ok(result);
            }
        }
        return BackendServer.refusal(303, "暂无可开启的宝箱");
    }
}
