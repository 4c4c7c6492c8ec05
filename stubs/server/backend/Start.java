/*
 * Stand-in backend: signing in and the app itself. Users/login (a WeChat code, used once, names
 * the WeChat account; an account seen first becomes a new user with a gift of gold),
 * Index/update (the version of app.json when it is newer than the app's, with a link to the file
 * served under /apk/), Share/index, Users/wxShare (gold for a share, once a day) and Ad/banner
 * (the banners of app.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Start {

    static final JsonObject APP = new Gson().fromJson(
            new InputStreamReader(Start.class.getResourceAsStream("app.json"), StandardCharsets.UTF_8), JsonObject.class);
    /** The version on offer: app.json's, unless a run or test published another. */
    static volatile JsonObject offered = APP.getAsJsonObject("version");
    /** The new version's file: bytes of its own, as large as a small app. */
    static final byte[] APK = new byte[64 * 1024];

    static {
        Arrays.fill(APK, (byte) 'A');
    }

    private final Map<String, String> uidOfAccount = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    /** The version on offer when it is newer than the app's versionCode, or null. */
    static JsonObject newerThan(String versionCode) {
        JsonObject version = offered;
        try {
            return version.get("versionCode").getAsInt() > Integer.parseInt(versionCode) ? version : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    BackendServer.Reply route(Accounts accounts, BackendServer.Call call) {
        if (call.path.startsWith("/apk/")) {
            return new BackendServer.Reply(200, APK, "application/vnd.android.package-archive");
        }
        if ("/Users/login".equals(call.path)) {
            return login(accounts, call.param("code"));
        }
        Accounts.User user = accounts.get(call.param("uid"));
        if (user == null) {
            return BackendServer.error(401, "用户不存在");
        }
        switch (call.path) {
            case "/Index/update":
                return update(call.param("version"));
            case "/Share/index":
                JsonObject share = APP.getAsJsonObject("share").deepCopy();
                share.addProperty("TotleSy", user.gold());
                share.addProperty("friendNum", accounts.friendsOf(user).size());
                return BackendServer.ok(share);
            case "/Ad/banner":
                return BackendServer.ok(APP.get("banners"));
            default:
                return wxShare(accounts, user);
        }
    }

    private synchronized BackendServer.Reply login(Accounts accounts, String code) {
        int colon = code.indexOf(':');
        if (colon <= 0 || !usedCodes.add(code)) {
            return BackendServer.error(400, "微信登录失败，请重试");
        }
        String account = code.substring(0, colon);
        boolean isNew = !uidOfAccount.containsKey(account);
        if (isNew) {
            String uid = accounts.create("微信用户" + account.substring(Math.max(0, account.length() - 4)));
            uidOfAccount.put(account, uid);
            accounts.credit(accounts.get(uid), "newUser", "", APP.get("newUserGold").getAsInt(), System.currentTimeMillis());
        }
        Accounts.User user = accounts.get(uidOfAccount.get(account));
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        result.addProperty("uname", user.name);
        result.addProperty("gold", isNew ? APP.get("newUserGold").getAsInt() : user.gold());
        result.addProperty("is_new", isNew ? 1 : 0);
        return BackendServer.ok(result);
    }

    private static BackendServer.Reply update(String versionCode) {
        JsonObject version = newerThan(versionCode);
        if (version == null) {
            return BackendServer.error(300, "已是最新版本");
        }
        JsonObject result = version.deepCopy();
        result.addProperty("fileSize", APK.length);
        try {
            result.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return BackendServer.ok(result);
    }

    private static BackendServer.Reply wxShare(Accounts accounts, Accounts.User user) {
        long now = System.currentTimeMillis();
        for (Accounts.Credit credit : user.ledger()) {
            if ("wxShare".equals(credit.type) && BbzRoutes.sameDay(credit.time, now)) {
                return BackendServer.error(302, "今日已分享");
            }
        }
        Accounts.Credit credit = accounts.credit(user, "wxShare", "", BbzRoutes.TASKS.get("wxShare").gold, now);
        JsonObject result = new JsonObject();
        result.addProperty("gold", credit.amount);
        return BackendServer.ok(result);
    }
}
