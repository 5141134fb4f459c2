// Stand-in for the app's backend, its version file and the two geocoders, which cannot be had here.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Stands in for the services the app talks to, none of which can be reached here: the tracking
 * backend (BackendApi under /api/v3/, with its social sign-in pages under /login/), the version
 * file (/static/versions.json) and the Google and Yandex geocoders. One HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver and Gson) keeping its state in memory; the app reaches it
 * through core.app.common.BuildConfig.url once the system property "wetrack.server" is url().
 * The Java methods below are the other side: what the operator registers and what watches post.
 * <p>
 * Answers use the envelope ApiResponse reads ({"status","code","message","data"}) and the names
 * of the models in core.app.common.model. Login checks Basic auth against the accounts; every
 * other call takes the same Basic header or the OAuth header that the sign-in page hands out.
 * A watch is named by its id or its device id; the "id" of a tracked phone is its account's id.
 */
public class StandInServer {

    private static final String API = "/api/v3/";
    /** Watch settings that the models read as numbers. */
    private static final Set<String> INT_FIELDS = new LinkedHashSet<>(Arrays.asList("allow_lbs", "lowbat_alarm",
            "remove_alarm", "sms_alarm", "allow_notification", "can_add", "allow_bt", "sound_type", "interval",
            "weight", "step_length", "steps_on", "lang", "operator_id", "flowers"));
    /** The fields of the calls that read or write one group of a watch's settings. */
    private static final Map<String, String[]> GROUPS = new HashMap<>();

    static {
        GROUPS.put("alarm_clock", new String[]{"alarm1", "alarm2", "alarm3"});
        GROUPS.put("sos_phones", new String[]{"phone1", "phone2", "phone3"});
        GROUPS.put("walktimes", new String[]{"period1", "period2", "period3"});
        GROUPS.put("sleeptime", new String[]{"start", "end"});
        GROUPS.put("lang_tz", new String[]{"lang", "tz"});
        GROUPS.put("sim_balance", new String[]{"balance"});
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int nextId = 100;
    private int versionBuild = 10;
    private boolean geocodersFail;
    private boolean apiFails;

    private final List<Account> accounts = new ArrayList<>();
    private final List<Watch> watches = new ArrayList<>();
    /** Device ids the operator registered, with their type. */
    private final Map<String, String> devices = new LinkedHashMap<>();
    /** By child id (a watch's id or a tracked phone's account id). */
    private final Map<String, List<JsonObject>> positions = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final List<JsonObject> operators = new ArrayList<>();
    private final List<JsonObject> commands = new ArrayList<>();
    /** Authorization header value -> account id. */
    private final Map<String, String> oauthHeaders = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();

    private static class Account {
        String id, email, phone, password, name, country, userCode, sex;
        int placeNotify = 1, allowTracking;
        final List<String> tokens = new ArrayList<>();
        final List<JsonObject> places = new ArrayList<>();
        Map<String, String> status;
    }

    private static class Watch {
        String id, deviceId, userCode;
        /** Every setting, under the names the models and setters use. */
        final JsonObject s = new JsonObject();
        JsonObject centerPhone, health;
        /** The owner first. */
        final List<Account> observers = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
    }

    /** An unsuccessful answer: {"status":"error","code":code,"message":message}. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- lifecycle and the operator's side ----

    /** Starts on a free loopback port. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An account as the service would have it; e-mail or phone may be null. Returns its id. */
    public synchronized String registerAccount(String email, String phone, String password, String name) {
        return createAccount(email, phone, null, password, name).id;
    }

    /** The password of the account with this e-mail or phone (what the SMS or e-mail told). */
    public synchronized String passwordOf(String login) {
        Account a = account(login);
        return a == null ? null : a.password;
    }

    /** The code by which another account adds this account's phone (a login) or joins this watch (a child id). */
    public synchronized String userCodeOf(String loginOrChildId) {
        Account a = account(loginOrChildId);
        Watch w = watch(loginOrChildId);
        return a != null ? a.userCode : w != null ? w.userCode : null;
    }

    /** A watch device the operator knows, free to be added by add_device. */
    public synchronized void addWatchDevice(String deviceId, String type) {
        devices.put(deviceId, type);
    }

    /** A watch already on the account of ownerLogin. Returns its child id. */
    public synchronized String addWatch(String ownerLogin, String name, String phone) {
        Account owner = account(ownerLogin);
        String deviceId = String.format("86%013d", nextId);
        devices.put(deviceId, "watch");
        return newWatch(String.valueOf(nextId++), deviceId, name, phone, owner.country, owner).id;
    }

    /** Another account watching the watch too. */
    public synchronized void addObserver(String childId, String login) {
        watch(childId).observers.add(account(login));
    }

    /** A position as the watch (or tracked phone) posts it. */
    public synchronized void postPosition(String childId, double lat, double lon, long timeMillis) {
        storePosition(key(childId), lat, lon, 0, timeMillis / 1000);
    }

    /** An event of the watch's history. */
    public synchronized void postEvent(String childId, String text, long timeMillis) {
        storeEvent(key(childId), text, timeMillis / 1000);
    }

    /** A chat message from the watch ("text" or "voice"). */
    public synchronized void postMessage(String childId, String type, String text) {
        storeMessage(key(childId), type, text);
    }

    /** What the watch counted today. */
    public synchronized void postHealth(String childId, int steps, int distance, int calories) {
        Watch w = watch(childId);
        w.health = new JsonObject();
        w.health.addProperty("steps", steps);
        w.health.addProperty("distance", distance);
        w.health.addProperty("calories", calories);
    }

    /** The SIM balance the watch reported. */
    public synchronized void postBalance(String childId, String balance) {
        watch(childId).s.addProperty("balance", balance);
    }

    /** Returns the operator's id. */
    public synchronized int addOperator(String name, String country, String countryCode) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("name", name);
        o.addProperty("country", country);
        o.addProperty("country_code", countryCode);
        operators.add(o);
        return o.get("id").getAsInt();
    }

    /** A setup command (e.g. type "internet") for the watches on that operator's SIM. */
    public synchronized void addDeviceCommand(int operatorId, String type, String name, String command) {
        JsonObject c = new JsonObject();
        c.addProperty("operator", operatorId);
        c.addProperty("type", type);
        c.addProperty("name", name);
        c.addProperty("command", command);
        commands.add(c);
    }

    /** The store build in the version file's "ANDROID" array; the app's own build is 10. */
    public synchronized void setVersionBuild(int build) {
        versionBuild = build;
    }

    public synchronized void failGeocoders(boolean fail) {
        geocodersFail = fail;
    }

    /** While set, every backend call is answered 503, as by a server that is down. */
    public synchronized void failApi(boolean fail) {
        apiFails = fail;
    }

    /**
     * The query, form and JSON-body values of the last call to a path, e.g. "login", "places"
     * or "DELETE places" (API paths without /api/v3/, others without the leading slash); a body
     * that is no form is there as "body" too. Null when never called.
     */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** How many calls reached a path (named as for lastRequest). */
    public synchronized int requests(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    /** The stored positions of a watch or tracked phone, oldest first: {lat, lon, time in ms}. */
    public synchronized List<double[]> positions(String childId) {
        List<double[]> list = new ArrayList<>();
        for (JsonObject p : between(positions.get(key(childId)), "time", new HashMap<>())) {
            list.add(new double[]{p.get("lat").getAsDouble(), p.get("lon").getAsDouble(),
                    p.get("time").getAsLong() * 1000.0});
        }
        return list;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Map<String, String> v = values(ex);
        String name = path.startsWith(API) ? path.substring(API.length()) : path.substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        synchronized (this) {
            lastRequests.put(name, v);
            lastRequests.put(method + " " + name, v);
            requestCounts.merge(name, 1, Integer::sum);
            requestCounts.merge(method + " " + name, 1, Integer::sum);
            try {
                if (path.startsWith(API) && apiFails) {
                    status = 503;
                    body = gson.toJson(envelope("error", 503, "Service unavailable", null));
                } else if (path.startsWith(API)) {
                    Account me = caller(ex.getRequestHeaders().getFirst("Authorization"));
                    JsonObject answer = me == null && !name.equals("register") ? null : api(method, name, v, me);
                    if (answer == null) {
                        status = 401;
                        answer = envelope("error", 401, "Unauthorized", null);
                    }
                    body = gson.toJson(answer);
                } else if (path.equals("/static/versions.json")) {
                    body = "{\"ANDROID\":[" + versionBuild + ",1]}";
                } else if (path.startsWith("/maps/api/geocode/") || path.equals("/1.x/")) {
                    // Google's geocoder reports most failures with HTTP 200 and a status such as
                    // OVER_QUERY_LIMIT; the stub fails with a 503 whose body holds only an "error"
                    // field.
                    status = geocodersFail ? 503 : 200;
                    body = geocodersFail ? "{\"error\":\"unavailable\"}" : gson.toJson(geocode(path, v));
                } else if (path.startsWith("/login/")) {
                    String location = signIn(path.substring("/login/".length()).replaceAll("/.*", ""), v.get("next"));
                    ex.getResponseHeaders().set("Location", location);
                    status = 302;
                    type = "text/html; charset=utf-8";
                    body = "<html><body><a href=\"" + location + "\">Continue</a></body></html>";
                } else if (path.startsWith("/complete/")) {
                    type = "text/html; charset=utf-8";
                    body = "<html><body>Signed in.</body></html>";
                } else {
                    status = 404;
                    body = gson.toJson(envelope("error", 404, "Not found", null));
                }
            } catch (Refusal r) {
                status = r.code == 404 ? 404 : 200;
                body = gson.toJson(envelope("error", r.code, r.getMessage(), null));
            } catch (RuntimeException e) {
                status = 500;
                body = gson.toJson(envelope("error", 500, String.valueOf(e), null));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> values(HttpExchange ex) throws IOException {
        Map<String, String> v = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), v);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, v);
        } else if (!body.isEmpty()) {
            v.put("body", body);
            JsonElement json = parseJson(body);
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        v.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        return v;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonElement parseJson(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject envelope(String status, int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope("success", 0, "", data);
    }

    /** Basic login:password of a registered account, or a header the sign-in page handed out. */
    private Account caller(String header) {
        if (header == null) {
            return null;
        }
        if (header.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int i = pair.indexOf(':');
            Account a = i < 0 ? null : account(pair.substring(0, i));
            return a != null && a.password.equals(pair.substring(i + 1)) ? a : null;
        }
        String id = oauthHeaders.get(header);
        return id == null ? null : accountById(id);
    }

    // ---- the backend ----

    /** The answer to one BackendApi call by me (null only for register), or null for 401. */
    private JsonObject api(String method, String name, Map<String, String> v, Account me) {
        String call = method + " " + name;
        if (GROUPS.containsKey(name) && (method.equals("GET") || method.equals("POST"))) {
            Watch w = watchOf(v);
            if (method.equals("POST")) {
                merge(w, v);
            }
            return ok(pick(w.s, GROUPS.get(name)));
        }
        switch (call) {
            case "POST register":
                return register(v);
            case "POST login":
            case "GET profile":
                return ok(profile(me));
            case "POST profile":
                me.name = v.getOrDefault("name", me.name);
                me.sex = v.getOrDefault("sex", me.sex);
                me.country = v.getOrDefault("country", me.country);
                me.placeNotify = Integer.parseInt(v.getOrDefault("place_notify", String.valueOf(me.placeNotify)));
                me.allowTracking = Integer.parseInt(v.getOrDefault("allow_tracking", String.valueOf(me.allowTracking)));
                return ok(profile(me));
            case "POST token":
                if (!me.tokens.contains(v.get("token"))) {
                    me.tokens.add(v.get("token"));
                }
                return ok(null);
            case "DELETE token":
                me.tokens.remove(v.get("token"));
                return ok(null);
            case "POST promo_code":
                throw new Refusal(2, "Promo code " + v.get("code") + " is not valid");
            case "POST purchase_android":
                throw new Refusal(3, "The purchase could not be verified");
            case "POST status":
                me.status = v;
                return ok(null);
            case "POST alarm":
                storeEvent(me.id, "SOS " + v.get("lat") + ", " + v.get("lon"), System.currentTimeMillis() / 1000);
                return ok(null);
            case "GET get_user_code": {
                JsonObject o = new JsonObject();
                o.addProperty("user_code", me.userCode);
                return ok(o);
            }
            case "POST add_user":
                return addUser(me, v.get("user_code"), v.get("name"));
            case "POST check_device": {
                String deviceId = v.get("user_id");
                if (!devices.containsKey(deviceId) || watch(deviceId) != null) {
                    throw new Refusal(101, "Device " + deviceId + " is unknown or already added");
                }
                JsonObject o = new JsonObject();
                o.addProperty("device_id", deviceId);
                o.addProperty("device_type", devices.get(deviceId));
                return ok(o);
            }
            case "POST add_device":
                return addDevice(me, v);
            case "GET users":
                if (v.containsKey("id")) {
                    return ok(child(watchOf(v)));
                } else {
                    JsonArray list = new JsonArray();
                    for (Watch w : watches) {
                        if (w.observers.contains(me)) {
                            list.add(child(w));
                        }
                    }
                    return ok(list);
                }
            case "GET user_settings":
                return ok(settings(watchOf(v)));
            case "POST user_settings":
            case "POST device_contacts":
            case "POST allow_lbs":
            case "POST lowbat_alarm":
            case "POST remove_alarm":
            case "POST sms_alarm":
            case "POST device_interval": {
                // The switches send "on"; each is kept under its path's name.
                Map<String, String> fields = new LinkedHashMap<>(v);
                if (fields.containsKey("on")) {
                    fields.put(name, fields.remove("on"));
                }
                merge(watchOf(v), fields);
                return ok(null);
            }
            case "POST flower":
                put(watchOf(v), "flowers", v.get("count"));
                return ok(null);
            case "POST center_phone":
                watchOf(v).centerPhone = pick(gson.toJsonTree(v).getAsJsonObject(), "phone", "country");
                return ok(null);
            case "DELETE center_phone":
                watchOf(v).centerPhone = null;
                return ok(null);
            case "GET device_contacts":
                return ok(new JsonParser().parse(watchOf(v).s.get("contacts_list").getAsString()));
            case "GET health": {
                Watch w = watchOf(v);
                return ok(w.health != null ? w.health : gson.toJsonTree(Map.of("steps", 0, "distance", 0, "calories", 0)));
            }
            // Commands passed on to the watch: kept in the request log.
            case "POST find":
            case "POST where_you":
            case "POST monitor":
            case "POST poweroff":
                watchOf(v);
                return ok(null);
            case "POST heartbeat":
            case "POST alarm_viewed":
                return ok(null);
            case "GET observers": {
                Watch w = watchOf(v);
                JsonArray list = new JsonArray();
                for (Account a : w.observers.subList(1, w.observers.size())) {
                    list.add(observer(a));
                }
                return ok(list);
            }
            case "DELETE observers": {
                // Without observer_id the caller leaves the watch; the last one to leave frees it.
                Watch w = watchOf(v);
                Account who = v.get("observer_id") == null ? me : accountById(v.get("observer_id"));
                w.observers.remove(who);
                w.admins.remove(who.id);
                if (w.observers.isEmpty()) {
                    watches.remove(w);
                }
                return ok(null);
            }
            case "POST admin_user":
                watchOf(v).admins.add(v.get("observer_id"));
                return ok(null);
            case "GET operators":
                return ok(gson.toJsonTree(operators));
            case "GET device_commands": {
                JsonArray list = new JsonArray();
                for (JsonObject c : commands) {
                    if ((v.get("operator") == null || v.get("operator").equals(c.get("operator").getAsString()))
                            && (v.get("type") == null || v.get("type").equals(c.get("type").getAsString()))) {
                        list.add(pick(c, "name", "command"));
                    }
                }
                return ok(list);
            }
            case "GET positions":
                return ok(gson.toJsonTree(between(positions.get(watchOf(v).id), "time", v)));
            case "POST positions":
                return uploadPositions(me, parseJson(v.getOrDefault("body", "[]")));
            case "GET history":
                return ok(gson.toJsonTree(between(events.get(watchOf(v).id), "date", v)));
            case "GET history_days":
                return ok(historyDays(watchOf(v), v));
            case "GET now_visit": {
                List<JsonObject> list = positions.get(watchOf(v).id);
                JsonArray visits = new JsonArray();
                for (JsonObject place : me.places) {
                    if (list != null && !list.isEmpty() && inside(place, latest(list))) {
                        visits.add(place);
                    }
                }
                return ok(visits);
            }
            case "GET messages": {
                List<JsonObject> list = new ArrayList<>(messages.getOrDefault(watchOf(v).id, new ArrayList<>()));
                if (v.containsKey("time_offset")) {
                    list.removeIf(m -> m.get("time").getAsLong() <= Long.parseLong(v.get("time_offset")));
                }
                // skip counts back from the newest; the page stays oldest first.
                int end = Math.max(0, list.size() - Integer.parseInt(v.getOrDefault("skip", "0")));
                int start = Math.max(0, end - Integer.parseInt(v.getOrDefault("count", String.valueOf(end))));
                return ok(gson.toJsonTree(list.subList(start, end)));
            }
            case "POST messages":
                return ok(storeMessage(watchOf(v).id, v.getOrDefault("type", "text"), v.get("text")));
            case "DELETE messages": {
                List<String> ids = Arrays.asList(v.get("ids").split("[^0-9A-Za-z]+"));
                for (List<JsonObject> list : messages.values()) {
                    list.removeIf(m -> ids.contains(m.get("id").getAsString()));
                }
                return ok(null);
            }
            case "GET places":
                return ok(gson.toJsonTree(me.places));
            case "POST places":
            case "PUT places": {
                JsonObject place = call.startsWith("PUT") ? place(me, v.get("id")) : new JsonObject();
                if (call.startsWith("POST")) {
                    place.addProperty("id", String.valueOf(nextId++));
                    me.places.add(place);
                }
                place.addProperty("name", v.get("name"));
                place.addProperty("radius", (int) Double.parseDouble(v.get("radius")));
                place.addProperty("lat", Double.parseDouble(v.get("lat")));
                place.addProperty("lon", Double.parseDouble(v.get("lon")));
                return ok(place);
            }
            case "DELETE places":
                me.places.remove(place(me, v.get("id")));
                return ok(null);
            default:
                throw new Refusal(404, "No call " + call);
        }
    }

    private JsonObject register(Map<String, String> v) {
        String mail = v.get("mail");
        String phone = v.get("phone");
        if ((mail == null || !mail.contains("@")) && (phone == null || digits(phone).isEmpty())) {
            throw new Refusal(4, "An e-mail or a phone is needed");
        }
        if (account(mail != null ? mail : phone) != null) {
            throw new Refusal(5, "This account already exists");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        String country = v.get("phone_country") != null ? v.get("phone_country") : v.get("country");
        createAccount(mail, phone, country, password, "");
        // What the real service sends by e-mail or SMS.
        log((mail != null ? "e-mail to " + mail : "SMS to " + phone) + ": your password is " + password);
        return ok(null);
    }

    private JsonObject addUser(Account me, String code, String name) {
        for (Account a : accounts) {
            if (a.userCode.equals(code) && a != me) {
                // The tracked phone is a child whose id is its account's id.
                Watch w = watch(a.id);
                if (w == null) {
                    w = newWatch(a.id, a.id, name, a.phone, a.country, me);
                    w.userCode = a.userCode;
                } else if (!w.observers.contains(me)) {
                    w.observers.add(me);
                }
                return ok(null);
            }
        }
        for (Watch w : watches) {
            if (w.userCode.equals(code)) {
                if (!w.observers.contains(me)) {
                    w.observers.add(me);
                }
                return ok(null);
            }
        }
        throw new Refusal(6, "No user with code " + code);
    }

    private JsonObject addDevice(Account me, Map<String, String> v) {
        String deviceId = v.get("device_id");
        if (!devices.containsKey(deviceId) || watch(deviceId) != null) {
            throw new Refusal(101, "Device " + deviceId + " is unknown or already added");
        }
        Watch w = newWatch(String.valueOf(nextId++), deviceId, v.get("name"), v.get("phone"), v.get("country"), me);
        put(w, "device_type", v.get("device_type"));
        put(w, "operator_id", v.getOrDefault("operator_id", "0"));
        for (JsonObject o : operators) {
            if (o.get("id").getAsString().equals(w.s.get("operator_id").getAsString())) {
                w.s.add("operator_name", o.get("name"));
            }
        }
        JsonObject device = pick(w.s, "name", "phone", "operator_id", "operator_name");
        device.addProperty("id", w.id);
        device.addProperty("device_id", w.deviceId);
        device.addProperty("country_code", v.get("country"));
        return ok(device);
    }

    /** Positions the phone's tracker sends: a JSON array of {lat, lon, acc, time}, or an object holding one. */
    private JsonObject uploadPositions(Account me, JsonElement body) {
        JsonArray list = null;
        if (body != null && body.isJsonArray()) {
            list = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    list = e.getValue().getAsJsonArray();
                }
            }
        }
        if (list == null) {
            throw new Refusal(7, "No positions");
        }
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            long time = p.has("time") ? p.get("time").getAsLong() : System.currentTimeMillis();
            storePosition(me.id, p.get("lat").getAsDouble(), (p.has("lon") ? p.get("lon") : p.get("lng")).getAsDouble(),
                    p.has("acc") ? p.get("acc").getAsFloat() : 0, time > 100000000000L ? time / 1000 : time);
        }
        return ok(null);
    }

    /**
     * The days in the window, as HistoryActivity reads them: "1" days with events only, "2" days
     * with events and positions, "3" every day with positions (oldest first in each).
     */
    private JsonObject historyDays(Watch w, Map<String, String> v) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone(v.getOrDefault("tz", "UTC")));
        TreeSet<String> positionDays = new TreeSet<>();
        TreeSet<String> eventDays = new TreeSet<>();
        for (JsonObject p : between(positions.get(w.id), "time", v)) {
            positionDays.add(day.format(new Date(p.get("time").getAsLong() * 1000)));
        }
        for (JsonObject e : between(events.get(w.id), "date", v)) {
            eventDays.add(day.format(new Date(e.get("date").getAsLong() * 1000)));
        }
        TreeSet<String> eventsOnly = new TreeSet<>(eventDays);
        eventsOnly.removeAll(positionDays);
        eventDays.retainAll(positionDays);
        JsonObject o = new JsonObject();
        o.add("1", gson.toJsonTree(eventsOnly));
        o.add("2", gson.toJsonTree(eventDays));
        o.add("3", gson.toJsonTree(positionDays));
        return o;
    }

    /** Google's and Baidu-style answers carry results[0].formatted_address, Yandex's its GeoObject text. */
    private JsonObject geocode(String path, Map<String, String> v) {
        // The real Google and Yandex geocoders return coordinates, address parts and often several
        // candidates, and Google's needs an API key; the stub ignores any key and gives at most
        // one result holding only the address text.
        JsonObject o = new JsonObject();
        String latlng = v.containsKey("latlng") ? v.get("latlng") : v.get("location");
        if (path.equals("/1.x/")) {
            String[] lonLat = v.get("geocode").split(",");
            JsonObject text = new JsonObject();
            text.addProperty("text", address(lonLat[1], lonLat[0]));
            JsonObject geo = new JsonObject();
            geo.add("metaDataProperty", wrap("GeocoderMetaData", text));
            JsonArray members = new JsonArray();
            members.add(wrap("GeoObject", geo));
            o.add("response", wrap("GeoObjectCollection", wrap("featureMember", members)));
            return o;
        }
        JsonArray results = new JsonArray();
        if (latlng != null || v.containsKey("address")) {
            String[] latLon = latlng != null ? latlng.split(",") : null;
            JsonObject result = new JsonObject();
            // Forward geocoding here echoes the given address back as formatted_address with no
            // location, where Google resolves it to coordinates.
            result.addProperty("formatted_address", latLon != null ? address(latLon[0], latLon[1]) : v.get("address"));
            results.add(result);
        }
        o.add("results", results);
        o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return o;
    }

    private static String address(String lat, String lon) {
        // The real geocoders name an actual place; here the text is made from the coordinates
        // alone, e.g. lat "55.75" and lon " 37.6" give "Street 55.7500, 37.6000" after trimming.
        return String.format(Locale.US, "Street %.4f, %.4f", Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()));
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** The sign-in page: signs in as the provider's user and sends the WebView on to next with the header. */
    private String signIn(String provider, String next) {
        // A real provider sign-in passes through the provider's own login page; the stub signs in
        // at once as one account per provider, "<provider>@signin.example", created on first use,
        // and hands out a new header on every visit.
        Account a = account(provider + "@signin.example");
        if (a == null) {
            a = createAccount(provider + "@signin.example", null, null, String.valueOf(random.nextInt(1000000)), provider + " user");
        }
        String header = "Token " + Long.toHexString(random.nextLong());
        oauthHeaders.put(header, a.id);
        log("signed in with " + provider + " as " + a.email);
        return url() + next + "?authorization=" + URLEncoder.encode(header, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ---- state ----

    private Account createAccount(String email, String phone, String country, String password, String name) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.userCode = String.valueOf(500000 + Integer.parseInt(a.id));
        a.email = email;
        a.phone = phone;
        a.country = country;
        a.password = password;
        a.name = name;
        accounts.add(a);
        return a;
    }

    private Watch newWatch(String id, String deviceId, String name, String phone, String country, Account owner) {
        Watch w = new Watch();
        w.id = id;
        w.deviceId = deviceId;
        w.userCode = String.valueOf(500000 + Integer.parseInt(id));
        w.observers.add(owner);
        w.admins.add(owner.id);
        for (String k : INT_FIELDS) {
            w.s.addProperty(k, 0);
        }
        for (String k : new String[]{"alarm1", "alarm2", "alarm3", "phone1", "phone2", "phone3", "period1",
                "period2", "period3", "start", "end", "balance", "operator_name"}) {
            w.s.addProperty(k, "");
        }
        w.s.addProperty("allow_notification", 1);
        w.s.addProperty("sound_type", 1);
        w.s.addProperty("interval", 600);
        w.s.addProperty("lang", -1);
        w.s.addProperty("tz", "0");
        w.s.addProperty("contacts_list", "[]");
        w.s.addProperty("name", name);
        w.s.addProperty("phone", phone);
        w.s.addProperty("phone_country", country);
        watches.add(w);
        return w;
    }

    private Account account(String login) {
        for (Account a : accounts) {
            if (login != null && (login.equalsIgnoreCase(a.email)
                    || a.phone != null && !digits(login).isEmpty() && digits(login).equals(digits(a.phone)))) {
                return a;
            }
        }
        return null;
    }

    private Account accountById(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Refusal(8, "No user " + id);
    }

    private Watch watch(String idOrDeviceId) {
        for (Watch w : watches) {
            if (w.id.equals(idOrDeviceId) || w.deviceId.equals(idOrDeviceId)) {
                return w;
            }
        }
        return null;
    }

    /** The watch a call names: reads by "id", writes by "user_id". */
    private Watch watchOf(Map<String, String> v) {
        String id = v.containsKey("user_id") ? v.get("user_id") : v.get("id");
        Watch w = watch(id);
        if (w == null) {
            throw new Refusal(1, "No watch " + id);
        }
        return w;
    }

    /** The key positions and events are kept under: the watch's id, else the id given. */
    private String key(String childId) {
        Watch w = watch(childId);
        return w == null ? childId : w.id;
    }

    private JsonObject place(Account me, String id) {
        for (JsonObject p : me.places) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        throw new Refusal(9, "No place " + id);
    }

    private void merge(Watch w, Map<String, String> v) {
        for (Map.Entry<String, String> e : v.entrySet()) {
            if (!e.getKey().equals("user_id") && !e.getKey().equals("now")) {
                put(w, e.getKey(), e.getValue());
            }
        }
    }

    private static void put(Watch w, String key, String value) {
        if (INT_FIELDS.contains(key) && value != null && value.matches("-?\\d+")) {
            w.s.addProperty(key, Integer.parseInt(value));
        } else {
            w.s.addProperty(key, value);
        }
    }

    private void storePosition(String id, double lat, double lon, float acc, long timeSeconds) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        p.addProperty("acc", acc);
        p.addProperty("time", timeSeconds);
        positions.computeIfAbsent(id, k -> new ArrayList<>()).add(p);
    }

    private void storeEvent(String id, String text, long timeSeconds) {
        JsonObject e = new JsonObject();
        e.addProperty("date", timeSeconds);
        e.addProperty("text", text);
        events.computeIfAbsent(id, k -> new ArrayList<>()).add(e);
    }

    private JsonObject storeMessage(String id, String type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("type", type);
        m.addProperty("text", text);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        messages.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** The items of list whose timeKey (seconds) lies within start_date..end_date, oldest first. */
    private static List<JsonObject> between(List<JsonObject> list, String timeKey, Map<String, String> v) {
        long from = Long.parseLong(v.getOrDefault("start_date", "0"));
        long to = Long.parseLong(v.getOrDefault("end_date", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list == null ? new ArrayList<JsonObject>() : list) {
            long t = o.get(timeKey).getAsLong();
            if (t >= from && t <= to) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(a.get(timeKey).getAsLong(), b.get(timeKey).getAsLong()));
        return found;
    }

    private static JsonObject latest(List<JsonObject> list) {
        return between(list, "time", new HashMap<>()).get(list.size() - 1);
    }

    private static boolean inside(JsonObject place, JsonObject p) {
        double dLat = Math.toRadians(p.get("lat").getAsDouble() - place.get("lat").getAsDouble());
        double dLon = Math.toRadians(p.get("lon").getAsDouble() - place.get("lon").getAsDouble())
                * Math.cos(Math.toRadians(place.get("lat").getAsDouble()));
        return Math.sqrt(dLat * dLat + dLon * dLon) * 6371000 <= place.get("radius").getAsDouble();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static void log(String line) {
        System.out.println("stand-in server: " + line);
    }

    // ---- answers in the models' shapes ----

    /** UserProfile: new accounts are unpaid (subscription_status 0, paid_until 0). */
    private static JsonObject profile(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("email", a.email);
        o.addProperty("phone", a.phone == null ? a.email : a.phone);
        o.addProperty("country", a.country);
        o.addProperty("type", 1);
        o.addProperty("place_notify", a.placeNotify);
        o.addProperty("allow_tracking", a.allowTracking);
        o.addProperty("subscription_status", 0);
        o.addProperty("paid_until", 0);
        return o;
    }

    /** Observer. */
    private static JsonObject observer(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("phone", a.phone);
        return o;
    }

    /** Child. */
    private JsonObject child(Watch w) {
        JsonObject o = pick(w.s, "name", "phone", "phone_country", "interval", "allow_notification",
                "operator_id", "operator_name");
        o.addProperty("id", w.id);
        o.addProperty("device_id", w.deviceId);
        o.add("center_phone", w.centerPhone);
        o.add("admins", gson.toJsonTree(w.admins));
        o.add("owner", observer(w.observers.get(0)));
        List<JsonObject> list = positions.get(w.id);
        o.add("last_position", list == null || list.isEmpty() ? null : latest(list));
        o.add("settings", settings(w));
        return o;
    }

    /** HealthSettings (user_settings). */
    private JsonObject settings(Watch w) {
        JsonObject o = pick(w.s, "name", "phone", "allow_lbs", "lowbat_alarm", "remove_alarm", "sms_alarm",
                "allow_notification", "can_add", "allow_bt", "sound_type", "interval", "balance", "weight",
                "step_length");
        o.addProperty("user_id", w.id);
        o.add("admins", gson.toJsonTree(w.admins));
        o.add("walk_time", pick(w.s, GROUPS.get("walktimes")));
        return o;
    }
}
