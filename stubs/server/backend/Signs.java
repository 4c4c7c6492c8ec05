/*
 * Stand-in backend: the QD host's daily sign, /browser/getSign, /browser/sign and
 * /doTask/doubleGold. QD calls carry no user, so there is one sign state: the phone's. Day n of
 * an unbroken run of signs pays 10 * n gold, 70 from the seventh day on; a sign's gold can be
 * doubled once.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public final class Signs {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private final TreeSet<LocalDate> signedDays = new TreeSet<>();
    /** Each sign's gold by its record id, and whether it was doubled. */
    private final Map<String, Integer> recordGold = new LinkedHashMap<>();
    private final Map<String, Boolean> recordDoubled = new LinkedHashMap<>();
    private final Map<LocalDate, String> recordOfDay = new LinkedHashMap<>();
    private int daysPassed;

    /** Moves the stand-in's calendar on by days (a test's way to reach tomorrow). */
    public synchronized void passDays(int days) {
        daysPassed += days;
    }

    BackendServer.Reply route(BackendServer.Call call) {
        LocalDate today = LocalDate.now(ZONE).plusDays(daysPassed);
        synchronized (this) {
            switch (call.path) {
                case "/browser/getSign":
                    return BackendServer.data(state(today));
                case "/browser/sign":
                    return sign(today);
                default:
                    return doubleGold(call.param("doubleRecordId"));
            }
        }
    }

    /** The signed days that run unbroken up to day (day itself counted when signed). */
    private int run(LocalDate day) {
        int run = 0;
        for (LocalDate d = signedDays.contains(day) ? day : day.minusDays(1); signedDays.contains(d); d = d.minusDays(1)) {
            run++;
        }
        return run;
    }

    private JsonObject state(LocalDate today) {
        boolean signed = signedDays.contains(today);
        int run = run(today);
        JsonObject data = new JsonObject();
        data.addProperty("isSign", signed ? 1 : 0);
        data.addProperty("signDays", run);
        data.addProperty("gold", signed ? recordGold.get(recordOfDay.get(today)) : 10 * Math.min(run + 1, 7));
        String record = recordOfDay.get(today);
        data.addProperty("doubleRecordId", record != null && !recordDoubled.get(record) ? record : "");
        return data;
    }

    private BackendServer.Reply sign(LocalDate today) {
        if (signedDays.contains(today)) {
            return BackendServer.refusal(301, "今天已经签到过了");
        }
        int gold = 10 * Math.min(run(today) + 1, 7);
        signedDays.add(today);
        String record = "sign-" + today;
        recordGold.put(record, gold);
        recordDoubled.put(record, false);
        recordOfDay.put(today, record);
        return BackendServer.data(state(today));
    }

    private BackendServer.Reply doubleGold(String record) {
        if (!recordGold.containsKey(record)) {
            return BackendServer.refusal(404, "签到记录不存在");
        }
        if (recordDoubled.get(record)) {
            return BackendServer.refusal(302, "金币已翻倍领取");
        }
        recordDoubled.put(record, true);
        recordGold.put(record, recordGold.get(record) * 2);
        JsonObject data = new JsonObject();
        data.addProperty("gold", recordGold.get(record));
        return BackendServer.data(data);
    }
}
