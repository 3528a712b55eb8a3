package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (not the real one): a small HTTP server on 127.0.0.1 with one
 * route for each native endpoint, an in-memory store (accounts, tokens, OTPs, PINs, balances,
 * transactions ...) and the seed lists of data.json. Replies are JSON objects; a logical failure
 * is HTTP 200 with status false, a missing or ended session is 401 {message, errors:{session}}.
 * Start alone: see README.md.
 */
public final class StubServer {
    /** A route: reads the request and returns the JSON reply. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Ends a route with another HTTP status and body. */
    public static final class Reply extends RuntimeException {
        final int code;
        final Object body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** One request: its method, query, body and the account its token names. */
    public final class Call {
        public final HttpExchange exchange;
        public final byte[] raw;
        private JSONObject body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.raw = readAll(exchange.getRequestBody());
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        /** The JSON or form body, with the query parameters beside it. */
        public JSONObject body() throws JSONException {
            if (body != null) return body;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            if (!text.startsWith("{")) parseForm(text, body);
            parseForm(exchange.getRequestURI().getRawQuery(), body);
            return body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The account of the Bearer token, or a 401 reply. */
        public JSONObject user() {
            String auth = header("Authorization");
            String phone = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer\\s+", ""));
            if (phone == null) {
                throw new Reply(401, new JSONObject(Map.of("message", "Unauthenticated.",
                        "errors", new JSONObject(Map.of("session", "Your session has expired, please log in again.")))));
            }
            return users.get(phone);
        }
    }

    public final JSONObject data;
    public final Map<String, JSONObject> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    private final Set<String> routes = new HashSet<>();
    private final HttpServer http;
    private int nextId = 1000;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    public StubServer(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        JSONArray seed = data.getJSONArray("users");
        for (int i = 0; i < seed.length(); i++) addUser(new JSONObject(seed.getJSONObject(i).toString()));
        // The licence check: this server holds no configuration keys, so what it sends never
        // matches the app's and the app refuses to go on.
        route("/api/config", call -> new JSONObject(Map.of("status", true,
                "data", new JSONObject(Map.of("secret_key", "", "app_secret", "", "name", "")))));
        route("/img/", call -> Media.image(call));
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        MoneyRoutes.register(this);
        WalletRoutes.register(this);
        SupportRoutes.register(this);
        AccountRoutes.register(this);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("stub server on " + server.base());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's utils.Base setting names. */
    public String base() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** Serves the path with this route; a test may put another in place of one already served. */
    public void route(String path, Route route) {
        if (!routes.add(path)) http.removeContext(path);
        http.createContext(path, exchange -> {
            int code = 200;
            Object reply;
            try {
                reply = route.handle(new Call(exchange));
            } catch (Reply r) {
                code = r.code;
                reply = r.body;
            } catch (Exception e) {
                code = 500;
                reply = new JSONObject(Map.of("message", String.valueOf(e)));
            }
            byte[] bytes;
            if (reply instanceof byte[]) {
                bytes = (byte[]) reply;
            } else {
                bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
            }
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    // ---- the store ----

    public JSONObject addUser(JSONObject user) throws JSONException {
        user.put("id", nextId++);
        if (!user.has("balance")) user.put("balance", 0.0);
        if (!user.has("history")) user.put("history", new JSONArray());
        // Each account has one virtual card, which the log-in and sign-up replies send.
        if (!user.has("card_number")) {
            user.put("card_number", "4000 " + otp(4) + " " + otp(4) + " " + otp(4))
                    .put("card_holder", user.getString("name").toUpperCase(java.util.Locale.US))
                    .put("card_expiry", new SimpleDateFormat("MM/yy", java.util.Locale.US).format(new Date(System.currentTimeMillis() + 4L * 365 * 86_400_000)));
        }
        users.put(user.getString("phone"), user);
        return user;
    }

    /** The account whose phone or email is the identifier, or null. */
    public JSONObject find(String identifier) {
        for (JSONObject user : users.values()) {
            if (samePhone(identifier, user.optString("phone")) || identifier.equalsIgnoreCase(user.optString("email"))) return user;
        }
        return null;
    }

    /** Whether two texts are one phone number, with or without its leading 0 or country code (+880 ...). */
    static boolean samePhone(String a, String b) {
        if (!a.matches("\\+?[\\d -]+") || !b.matches("\\+?[\\d -]+")) return false;
        a = a.replaceAll("\\D", "").replaceFirst("^0+", "");
        b = b.replaceAll("\\D", "").replaceFirst("^0+", "");
        String shorter = a.length() < b.length() ? a : b, longer = a.length() < b.length() ? b : a;
        return shorter.length() >= 6 && longer.endsWith(shorter) && longer.length() - shorter.length() <= 3;
    }

    /** The account's PIN; an account that has none yet (a sign-up sends none) takes its password. */
    public static String pin(JSONObject user) {
        return user.optString("pin").isEmpty() ? user.optString("password") : user.optString("pin");
    }

    /** The account's virtual card, as the log-in and sign-up replies send it beside the token. */
    public JSONObject session(JSONObject user) throws JSONException {
        return new JSONObject().put("token", login(user)).put("virtual_card_number", user.getString("card_number"))
                .put("virtual_card_holder", user.getString("card_holder")).put("virtual_card_expiry", user.getString("card_expiry"));
    }

    public String login(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("phone"));
        return token;
    }

    public void logout(Call call) {
        tokens.remove(call.header("Authorization").replaceFirst("^Bearer\\s+", ""));
    }

    /** Takes the amount from the balance; false when the balance is short. */
    public boolean debit(JSONObject user, double amount) throws JSONException {
        double balance = user.getDouble("balance");
        if (amount <= 0 || amount > balance) return false;
        user.put("balance", balance - amount);
        return true;
    }

    public void credit(JSONObject user, double amount) throws JSONException {
        user.put("balance", user.getDouble("balance") + amount);
    }

    /** Adds a transaction that the histories list, newest first. */
    public JSONObject record(JSONObject user, String type, double amount, String status, JSONObject details) throws JSONException {
        JSONObject item = new JSONObject().put("id", nextId()).put("history_type", type)
                .put("amount", money(amount)).put("status", status)
                .put("created_at", now()).put("details", details == null ? new JSONObject() : details);
        JSONArray list = user.getJSONArray("history");
        JSONArray updated = new JSONArray().put(item);
        for (int i = 0; i < list.length(); i++) updated.put(list.get(i));
        user.put("history", updated);
        return item;
    }

    /** A fresh id for the store's items (transactions, messages, card orders). */
    public int nextId() {
        return nextId++;
    }

    /** The address of the user's picture: the uploaded photo, else a placeholder. */
    public String photo(JSONObject user) throws JSONException {
        return base() + (user.has("photo") ? "/photos/" + user.getInt("id") + "_" + user.getInt("photo_version") + ".jpg"
                : "/img/user_" + user.getInt("id") + ".png");
    }

    /** A copy of the list with the key's paths made full addresses of this server. */
    public JSONArray absolute(JSONArray list, String key) throws JSONException {
        JSONArray copy = new JSONArray(list.toString());
        for (int i = 0; i < copy.length(); i++) copy.getJSONObject(i).put(key, base() + copy.getJSONObject(i).getString(key));
        return copy;
    }

    /** The first item of the list whose key has the value, or null. */
    public static JSONObject item(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }

    /** A random one-time code of the given number of digits. */
    public static String otp(int digits) {
        return String.format(java.util.Locale.US, "%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
    }

    /** The bytes of a Base64 text (line breaks allowed); none when it is not Base64. */
    public static byte[] bytes(String base64) {
        try {
            return java.util.Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new Date());
    }

    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }

    public static JSONObject fail(String key, Object value) throws JSONException {
        return new JSONObject().put("status", false).put(key, value);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String text, JSONObject into) throws JSONException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
