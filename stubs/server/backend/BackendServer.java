/*
 * Stand-in for the app's backend (the BBZ API host and the QD host): a small HTTP server on
 * 127.0.0.1. The app keeps its host names; runs and tests point the JVM's http.proxyHost and
 * http.proxyPort at this server, so each request arrives with its own Host header and path.
 * State is kept in memory; every answer is computed from the request and that state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {
    static final String BBZ_HOST = "api.bbz-service.example";
    static final String BBZ_TEST_HOST = "api1.bbz-service.example";
    static final String QD_HOST = "qd-api.example";
    private static final Gson GSON = new Gson();
    private static BackendServer shared;

    private final HttpServer server;
    final Accounts accounts = new Accounts();
    final Draws draws = new Draws();
    final Signs signs = new Signs();
    final Me me = new Me();
    final Start start = new Start();
    final H5Games h5Games = new H5Games();
    final AppStore appStore = new AppStore();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The one server of this JVM, started on first use, with the JVM's HTTP proxy pointed at it. */
    public static synchronized BackendServer start() throws IOException {
        androidRetrofit();
        if (shared == null) {
            shared = new BackendServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.port()));
        }
        return shared;
    }

    /**
     * On a phone Retrofit hands each reply to the main thread; it knows a phone by the VM's name,
     * read once when its Platform class loads. That class is loaded here under the phone's name.
     */
    private static void androidRetrofit() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, BackendServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A new user with no gold; returns its uid. */
    public String createUser(String name) {
        return accounts.create(name);
    }

    /** Today's steps of the user, as WeChat's WeRun would report them. */
    public void setSteps(String uid, int steps) {
        accounts.get(uid).steps = steps;
    }

    /** The friend signed up with the inviter's invitation. */
    public void invite(String inviterUid, String friendUid) {
        Accounts.User friend = accounts.get(friendUid);
        synchronized (friend) {
            friend.inviter = inviterUid;
            friend.invitedAt = System.currentTimeMillis();
        }
    }

    /** The version on offer from now on: the one of app.json under this versionCode, forced or not. */
    public void publishVersion(int versionCode, boolean force) {
        JsonObject version = Start.APP.getAsJsonObject("version").deepCopy();
        version.addProperty("versionCode", versionCode);
        version.addProperty("is_force", force ? "1" : "0");
        Start.offered = version;
    }

    /** Gold the user had before (an older balance). */
    public void giveGold(String uid, int gold) {
        accounts.credit(accounts.get(uid), "balance", "", gold, System.currentTimeMillis());
    }

    /** Gold of a task type the user earned elsewhere (another phone) secondsAgo seconds ago. */
    public void credit(String uid, String type, long secondsAgo) {
        accounts.credit(accounts.get(uid), type, "", BbzRoutes.TASKS.get(type).gold,
                System.currentTimeMillis() - secondsAgo * 1000);
    }

    public Accounts accounts() {
        return accounts;
    }

    public Draws draws() {
        return draws;
    }

    public Signs signs() {
        return signs;
    }

    public Me me() {
        return me;
    }

    public H5Games h5Games() {
        return h5Games;
    }

    /** A request as the routes see it: host, path and its parameters (query and form). */
    static final class Call {
        final String host;
        final String path;
        final Map<String, String> params = new HashMap<>();

        Call(String host, String path) {
            this.host = host;
            this.path = path;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An answer: an HTTP status and a body, JSON unless another type is given. */
    static final class Reply {
        final int httpStatus;
        final byte[] body;
        final String contentType;

        Reply(int httpStatus, JsonElement body) {
            this(httpStatus, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int httpStatus, byte[] body, String contentType) {
            this.httpStatus = httpStatus;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** A plain image of one colour, which the path picks: what the other hosts serve for pictures. */
    static Reply image(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        graphics.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, png.toByteArray(), "image/png");
    }

    /** The BBZ envelope of a success: code 200 and the payload under result. */
    static Reply ok(Object result) {
        return reply(200, "success", "result", result);
    }

    /** The QD host's envelope of a success: code 200 and the payload under data. */
    static Reply data(Object data) {
        return reply(200, "success", "data", data);
    }

    /** The BBZ envelope of a refusal: its code, and its text under both msg and result. */
    static Reply error(int code, String text) {
        return reply(code, text, "result", text);
    }

    /** A refusal to a call whose result the app reads as an object: the text goes under msg only. */
    static Reply refusal(int code, String text) {
        return reply(code, text, null, null);
    }

    private static Reply reply(int code, String msg, String key, Object payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (key != null) {
            body.add(key, GSON.toJsonTree(payload));
        }
        return new Reply(200, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        Call call = new Call(host, uri.getPath());
        parseForm(uri.getRawQuery(), call.params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
        Reply reply;
        try {
            reply = route(call);
        } catch (RuntimeException | IOException e) {
            reply = error(500, "服务器错误: " + e.getMessage());
        }
        byte[] bytes = reply == null ? new byte[0] : reply.body;
        exchange.getResponseHeaders().add("Content-Type", reply == null ? "text/plain" : reply.contentType);
        exchange.sendResponseHeaders(reply == null ? 404 : reply.httpStatus, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Call call) throws IOException {
        if (BBZ_HOST.equals(call.host) || BBZ_TEST_HOST.equals(call.host)) {
            return BbzRoutes.route(this, call);
        }
        if (QD_HOST.equals(call.host)) {
            switch (call.path) {
                case "/browser/getSign":
                case "/browser/sign":
                case "/doTask/doubleGold":
                    return signs.route(call);
                case "/h5app/list":
                case "/h5app/hit":
                case "/h5app/recent":
                    return h5Games.route(call);
                case "/app/index/":
                case "/app/list":
                case "/app/detail":
                case "/app/recommened":
                case "/app/keyword":
                case "/app/search":
                case "/app/action":
                    return appStore.route(call);
                default:
                    return null;
            }
        }
        if (H5Games.HOST.equals(call.host) && call.path.endsWith(".html")) {
            return H5Games.gamePage(call.path);
        }
        if (call.path.endsWith(".png") || call.path.endsWith(".jpg")) {
            return image(call.path);
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java ... backend.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + server.port()
                + " (use it as the HTTP proxy); user " + server.createUser("demo"));
    }
}
