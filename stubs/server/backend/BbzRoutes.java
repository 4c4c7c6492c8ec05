/* Stand-in backend: the BBZ API host's endpoints, with their rules. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BbzRoutes {

    /** A task type's rule: its gold, credits allowed per day, seconds between two credits, video type. */
    static final class Task {
        int gold;
        int perDay;
        int intervalSeconds;
        int videotype;
        String name;
    }

    static final Map<String, Task> TASKS = new Gson().fromJson(
            new InputStreamReader(BbzRoutes.class.getResourceAsStream("tasks.json"), StandardCharsets.UTF_8),
            new TypeToken<LinkedHashMap<String, Task>>() { }.getType());
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private BbzRoutes() {
    }

    static BackendServer.Reply route(BackendServer server, BackendServer.Call call) {
        if (call.path.startsWith("/apk/")) {
            return server.start.route(server.accounts, call);
        }
        switch (call.path) {
            case "/Ad/gold":
                return addGold(server.accounts, call);
            case "/Users/wgold":
                return doubleGold(server.accounts, call);
            case "/Ad/getAdType":
                return adType(server.accounts, call);
            case "/Index/pageConfig":
            case "/Index/taskList":
            case "/Users/stepRed":
                return Home.route(server.accounts, call);
            case "/Users/info":
            case "/Users/withdraw":
            case "/Users/withdrawList":
            case "/Users/moneyList":
            case "/Users/sendCode":
            case "/Users/bindPhone":
            case "/Users/friendList":
                return server.me.route(server.accounts, call);
            case "/Users/login":
            case "/Index/update":
            case "/Share/index":
            case "/Users/wxShare":
            case "/Ad/banner":
                return server.start.route(server.accounts, call);
            case "/Draw/index":
            case "/Draw/go":
            case "/Draw/box":
                return server.draws.route(server.accounts, call);
            default:
                return null;
        }
    }

    private static Accounts.User user(Accounts accounts, BackendServer.Call call) {
        return accounts.get(call.param("uid"));
    }

    static boolean sameDay(long a, long b) {
        LocalDate dayA = Instant.ofEpochMilli(a).atZone(ZONE).toLocalDate();
        return dayA.equals(Instant.ofEpochMilli(b).atZone(ZONE).toLocalDate());
    }

    /** Ad/gold: credits the task's gold; 302 once today's credits are used up, 301 before the interval is over. */
    private static BackendServer.Reply addGold(Accounts accounts, BackendServer.Call call) {
        Accounts.User user = user(accounts, call);
        if (user == null) {
            return BackendServer.error(401, "用户不存在");
        }
        Task task = TASKS.get(call.param("type"));
        if (task == null) {
            return BackendServer.error(400, "未知的任务类型");
        }
        long now = System.currentTimeMillis();
        synchronized (user) {
            int today = 0;
            long last = 0;
            for (Accounts.Credit credit : user.ledger) {
                if (credit.type.equals(call.param("type")) && credit.taskId.equals(call.param("taskid"))) {
                    today += sameDay(credit.time, now) ? 1 : 0;
                    last = Math.max(last, credit.time);
                }
            }
            if (today >= task.perDay) {
                return BackendServer.error(302, "今日任务已完成");
            }
            if (last > 0 && now - last < task.intervalSeconds * 1000L) {
                return BackendServer.error(301, "任务时间未到");
            }
            Accounts.Credit credit = accounts.credit(user, call.param("type"), call.param("taskid"), task.gold, now);
            JsonObject result = new JsonObject();
            result.addProperty("gold", credit.amount);
            result.addProperty("did", credit.did);
            return BackendServer.ok(result);
        }
    }

    /**
     * Users/wgold: doubles a credit once. The credit's id travels only inside the encrypted data
     * token, so the newest credit of the user (of the task id, when one is sent) that is not yet
     * doubled is the one doubled; with none left the claim is refused.
     */
    private static BackendServer.Reply doubleGold(Accounts accounts, BackendServer.Call call) {
        Accounts.User user = user(accounts, call);
        if (user == null) {
            return BackendServer.error(401, "用户不存在");
        }
        synchronized (user) {
            List<Accounts.Credit> ledger = user.ledger;
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Accounts.Credit credit = ledger.get(i);
                boolean taskMatches = call.param("taskid").isEmpty() || credit.taskId.equals(call.param("taskid"));
                if (taskMatches && !credit.doubled) {
                    credit.doubled = true;
                    Accounts.Credit extra = accounts.credit(user, "double:" + credit.type, credit.taskId, credit.amount, System.currentTimeMillis());
                    extra.doubled = true;
                    JsonObject result = new JsonObject();
                    result.addProperty("gold", extra.amount);
                    return BackendServer.ok(result);
                }
            }
            return BackendServer.error(302, "金币已翻倍领取");
        }
    }

    /** Ad/getAdType: the video type and gold of the type asked for. */
    private static BackendServer.Reply adType(Accounts accounts, BackendServer.Call call) {
        if (user(accounts, call) == null) {
            return BackendServer.error(401, "用户不存在");
        }
        Task task = TASKS.get(call.param("type"));
        if (task == null) {
            return BackendServer.error(400, "未知的任务类型");
        }
        JsonObject result = new JsonObject();
        result.addProperty("videotype", task.videotype);
        result.addProperty("gold", String.valueOf(task.gold));
        return BackendServer.ok(result);
    }
}
