/*
 * Stand-in backend: the user's account pages. Users/info, Users/withdraw (at the app's rate of
 * 100000 gold a yuan, refusing what the app's rules refuse), Users/withdrawList, Users/moneyList
 * (the gold records by name, 20 a page, newest first), Users/sendCode (a code kept here for the phone,
 * sent nowhere; smsCode gives it to a test or run), Users/bindPhone and Users/friendList (the
 * users who signed up with the user's invitation and what each has earned).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Me {

    static final int GOLD_A_YUAN = 100000;
    private final Map<String, String> codes = new HashMap<>();

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    static String yuan(long gold) {
        return String.format(Locale.US, "%.2f", gold / (double) GOLD_A_YUAN);
    }

    static String withdrawnYuan(Accounts.User user) {
        long yuan = 0;
        for (long[] withdrawal : user.withdrawals) {
            yuan += withdrawal[0];
        }
        return String.valueOf(yuan);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    BackendServer.Reply route(Accounts accounts, BackendServer.Call call) {
        Accounts.User user = accounts.get(call.param("uid"));
        if (user == null) {
            return BackendServer.error(401, "用户不存在");
        }
        synchronized (user) {
            switch (call.path) {
                case "/Users/info":
                    return BackendServer.ok(info(user));
                case "/Users/withdraw":
                    return withdraw(user, Double.parseDouble(call.param("money")));
                case "/Users/withdrawList":
                    return BackendServer.ok(withdrawals(user));
                case "/Users/moneyList":
                    return BackendServer.ok(records(user, Integer.parseInt(call.param("page"))));
                case "/Users/sendCode":
                    return sendCode(accounts, user, call.param("phone"));
                case "/Users/friendList":
                    return BackendServer.ok(friends(accounts, user));
                default:
                    return bindPhone(user, call.param("phone"), call.param("yzm"));
            }
        }
    }

    private static JsonObject info(Accounts.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        info.addProperty("uname", user.name);
        info.addProperty("gold", String.valueOf(user.gold));
        info.addProperty("money", yuan(user.gold));
        info.addProperty("phone", user.phone);
        info.addProperty("is_tx", user.withdrawals.isEmpty() ? "0" : "1");
        info.addProperty("status", user.limited ? 0 : 1);
        info.addProperty("continued_use", user.loginDays);
        info.addProperty("step", String.valueOf(user.steps));
        long today = 0;
        for (Accounts.Credit credit : user.ledger) {
            today += BbzRoutes.sameDay(credit.time, System.currentTimeMillis()) ? credit.amount : 0;
        }
        info.addProperty("today_gold", String.valueOf(today));
        info.addProperty("pic", "http://avatar.example/" + user.uid + ".png");
        return info;
    }

    /** The friends' names, pictures, dates of joining and earnings (in yuan), their count and sum. */
    private static JsonObject friends(Accounts accounts, Accounts.User user) {
        JsonArray friends = new JsonArray();
        long sum = 0;
        for (Accounts.User friend : accounts.friendsOf(user)) {
            long earned = 0;
            for (Accounts.Credit credit : friend.ledger()) {
                earned += credit.amount;
            }
            sum += earned;
            JsonObject item = new JsonObject();
            item.addProperty("uname", friend.name);
            item.addProperty("money", yuan(earned));
            item.addProperty("bind_date", time(friend.invitedAt).substring(0, 10));
            item.addProperty("headUrl", "http://avatar.example/" + friend.uid + ".png");
            friends.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("num", friends.size());
        result.addProperty("moneys", yuan(sum));
        result.add("friends", friends);
        return result;
    }

    /** The app's own rules: 1 yuan once for a new user; 10 after 60 days, 30 after 90; gold; phone. */
    private static BackendServer.Reply withdraw(Accounts.User user, double yuan) {
        long gold = Math.round(yuan * GOLD_A_YUAN);
        if (yuan == 1 && !user.withdrawals.isEmpty()) {
            return BackendServer.error(300, "只有新用户才能提现1元");
        } else if (gold > user.gold) {
            return BackendServer.error(300, "余额不足");
        } else if (yuan == 10 && user.loginDays < 60 || yuan == 30 && user.loginDays < 90) {
            return BackendServer.error(300, "连续登录天数不足");
        } else if (user.limited) {
            return BackendServer.error(300, "你账号异常，已被限制提现");
        } else if (user.phone.isEmpty()) {
            return BackendServer.error(300, "请先绑定手机号");
        }
        user.gold -= gold;
        user.withdrawals.add(new long[]{Math.round(yuan), gold, System.currentTimeMillis()});
        return BackendServer.ok("提交成功");
    }

    private static JsonArray withdrawals(Accounts.User user) {
        JsonArray list = new JsonArray();
        for (int i = user.withdrawals.size() - 1; i >= 0; i--) {
            long[] withdrawal = user.withdrawals.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("money", String.valueOf(withdrawal[0]));
            item.addProperty("gold", String.valueOf(withdrawal[1]));
            item.addProperty("status", "审核中");
            item.addProperty("create_time", time(withdrawal[2]));
            list.add(item);
        }
        return list;
    }

    /** A record's name: its task's, or one of the server's own credits'; a doubling is named after its credit. */
    private static String name(String type) {
        if (type.startsWith("double:")) {
            return name(type.substring("double:".length())) + "翻倍";
        }
        switch (type) {
            case "balance":
                return "原有金币";
            case "newUser":
                return "新人红包";
            case "draw":
                return "幸运转盘";
            case "box":
                return "转盘宝箱";
            default:
                return BbzRoutes.TASKS.get(type).name;
        }
    }

    private static JsonArray records(Accounts.User user, int page) {
        JsonArray list = new JsonArray();
        List<Accounts.Credit> ledger = user.ledger;
        for (int i = ledger.size() - 1 - (page - 1) * 20; i >= 0 && list.size() < 20; i--) {
            Accounts.Credit credit = ledger.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("type", name(credit.type));
            item.addProperty("money", String.valueOf(credit.amount));
            item.addProperty("create_time", time(credit.time));
            list.add(item);
        }
        return list;
    }

    private BackendServer.Reply sendCode(Accounts accounts, Accounts.User user, String phone) {
        Accounts.User owner = accounts.byPhone(phone);
        if (owner != null && owner != user) {
            return BackendServer.error(300, "该手机号已绑定其他账号");
        }
        synchronized (this) {
            codes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
        }
        return BackendServer.ok("验证码已发送");
    }

    private BackendServer.Reply bindPhone(Accounts.User user, String phone, String code) {
        if (!code.equals(smsCode(phone))) {
            return BackendServer.error(300, "验证码错误");
        }
        user.phone = phone;
        JsonObject result = new JsonObject();
        result.addProperty("phone", phone);
        return BackendServer.ok(result);
    }
}
