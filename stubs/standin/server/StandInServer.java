/*
 * Stand-in server. It stands in for the app's backend, which cannot be had: the hosts the code
 * names (api.example, backend.example, server.example, parents-api.example, parent-api.example,
 * discount.example, push.example, collector.example and the VERIFY_IP address 203.0.113.10).
 * Plain JDK HTTP (com.sun.net.httpserver) on 127.0.0.1, any Host header; requests are routed by
 * the last segment of the path alone, so one port serves every host. It does the work of the
 * endpoints the app calls, keeping all state in memory for the run (see Store): accounts, SMS
 * codes, tokens, children, rules, pushes, the children's events, coupons, billing reports.
 * SMS, emails and pushes are not sent: each is printed on stdout as one line
 * ("SMS to +15550001: code 1234") and kept in the outbox.
 *
 * Start: java -cp target/classes standin.server.StandInServer <port, 0 = free> [data file or folder]
 * In-process: StandInServer s = StandInServer.start(0, dataPathOrNull); s.port(); s.lastCode(phone);
 * s.stop(). A folder given as data is read for "child-events.txt"; its other files are the images
 * the children's devices uploaded (getImage.php).
 *
 * The child's device is another program, so what it would send comes in two ways:
 * - the data file, read at start, one entry a line, fields split by "|", "#" for comments:
 *     event|<cid or *>|<type>|<data>[|<time yyyy-MM-dd HH:mm:ss GMT>]   ("*": every child, also
 *       the ones added later)
 *     child|<cid or *>|<key>|<value>   the device's state, as POST /standin/child takes it; given to
 *       the child when it is added
 *     admin|<parent phone>|reset_password,is_free,coupons
 *     coupon|<code>|<discount %>[|<from ms>|<until ms>]
 *     promo|<code>|<discount %>|<from ms>|<until ms>|<desc>|<popup image url>
 * - its own entry points, form or query parameters:
 *     POST /standin/event  cid (or *), type, data, time      a child's event
 *     POST /standin/child  cid or pin, then any key=value    the device's state (battery ...);
 *       a pin pairs the child (paired=1, event NEW_CHILD); with cid alone it only reads. Replies
 *       the child with the rules and pushes the parent sent to it; a deleted child's device is
 *       still answered (its pushes go on to reach it) until it has been handed DELETED.
 *       Device keys the children list reads: battery, latitude, longitude, address, paired,
 *       social_permission, web_permission, calls_permission, contacts_permission,
 *       accessibility_permission, location_permission (1 granted, else not), gps_enabled (1 on),
 *       restricted (1: the dashboard's tiles only show an info dialog).
 *     GET  /standin/outbox                                    every SMS, email and push sent
 * The analytics collector (collector.example/): POST / keeps one JSON event, GET / lists them.
 * Event types: the app's alert types (SOS, LOCATION, BAD_WORD, NEW_APP, REM_APP, SHUTDOWN ...)
 * go to the feed poll, the timelines and the status; USAGE with data "<pack>,<total ms>" to app
 * usage (the last one of a day counts); LOG_VK / LOG_OK / LOG_INSTAGRAM with data
 * "<IMG|POST|COMMENT|FRIEND>,<content>" and MSG_VK / MSG_OK / MSG_INSTAGRAM to the social logs;
 * MSG_<chat app> ("<from>,<text>", MSG_MESSAGES for SMS) to the conversations, LOG_YOUTUBE
 * ("<video id>,<channel>,<duration>,<title>") to the watched videos, NEW_APP ("<name>,<package>")
 * also to the installed apps, LOG_CALLS ("<number>,<call log type>,<duration>,<app>,<name>") to the
 * call log, LOG_CONTACTS ("<number>,<name>") to the contacts, LOG_WEB ("<url>,<title>") to the web
 * history.
 *
 * Passwords are compared exactly as the app sends them (sign-up, login, change, delete). Calls that
 * carry "Authorization: Bearer" need a live access token from login/sign-up (24 h; refreshToken.php
 * takes the refresh token), else 401 {"result":{"code":410}}.
 *
 * Replies whose reader the tree lacks, as this server gives them:
 *   feed poll (OpgD4...)  {"dt":"<send as dt next time>","items":[{"cid","type","data","dt"}]}
 *   timelines (A2v00...H4, ...H5)  {"items":[{"dt","feed","type"}]}, newest first
 *   social logs (KU1Gma2x...)  {"items":[{"type","content","timestamp"}],"messages":[{"content","timestamp"}]}
 *   children list (autoGetChildrenList3)  [{"result":{"code":100},"children":[{cID, child_name, phone,
 *     birth_date, country_code, pin, short_link, paired, AES_token, device keys..., last_update,
 *     new_items (the types of its events), badges ({<event type>: how many of its events have it})}]}]
 *   push (push.example/v1/notification)  JSON body naming the child as "cID"; reply {"id","cID"};
 *     also for a child just deleted, with a token of its (possibly deleted) parent
 *   billing report (setBillingStatus.php, form pID + <sku>_status/_id/_dt)  [{"result":{"code":100}}]
 *   billing check (dts/index3.php)  {"items":[{"sku","status","id","dt"}]} from the reports (empty: unpaid)
 *   email (sendinblue/email.php)  {"messageId":"<n>"}
 *   image (getImage.php, pID, cID, name)  Base64 of the file <name> of the data folder, if an event of
 *     the child names it; else 404
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final String VERIFY_IP = "203.0.113.10";
    private static final Set<String> STATUS_TYPES = Set.of("REM_APP", "SHUTDOWN", "BOOT", "REBOOT");
    /** Event types each "clear table" script of the home tiles removes. */
    private static final Map<String, List<String>> TABLES = Map.of(
            "XuX27xNYMNUtqenW2", List.of(), // Viber: no data served here
            "IIqkKpA6KImmJuyZC", List.of("LOG_INSTAGRAM", "MSG_INSTAGRAM"),
            "cNyscvZrcad47nLwA", List.of("USAGE", "NEW_APP"),
            "UxnXog4F9p0KejoRl", List.of("BAD_SITE", "BLOCK_WEB", "LOG_WEB"),
            "hflpZk5Oq5oPAQZdP", List.of(), // purchases: no data served here
            "clearOdnoklassniki", List.of("LOG_OK", "MSG_OK"),
            "clearVKontakte", List.of("LOG_VK", "MSG_VK"),
            "clearYoutube", List.of("LOG_YOUTUBE"),
            "clearMessages", List.of("MSG_MESSAGES"));
    /** The other tiles' tables (WhatsApp, Messenger, Snapchat, calls, contacts): the tile's LOG_ and MSG_ events. */
    private static final Set<String> CLEAR_ONLY = Set.of("clearWhatsApp", "clearMessenger", "clearSnapchat",
            "clearCalls", "clearContacts");

    private final Store store = new Store();
    /** The data folder (of the data file), where the images the children's devices uploaded lie. */
    private Path folder;
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }

    public static StandInServer start(int port, Path data) throws IOException {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer s = new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), pool);
        if (data != null) {
            Path file = Files.isDirectory(data) ? data.resolve("child-events.txt") : data;
            s.folder = Files.isDirectory(data) ? data : data.toAbsolutePath().getParent();
            if (Files.exists(file)) s.store.load(file);
        }
        s.http.createContext("/", s::handle);
        s.http.setExecutor(pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to the phone (with or without its country code), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            for (Map.Entry<String, String> e : store.codes.entrySet()) {
                if (Store.samePhone(e.getKey(), phone)) return e.getValue();
            }
            return null;
        }
    }

    /** Adds an event as a child's device would report it; time may be null (now). */
    public void addEvent(String cid, String type, String data, String time) {
        synchronized (store) {
            store.addEvent(cid, type, data, time);
        }
    }

    /** The push token the parent's device with this phone registered, as sent, or null. */
    public String pushToken(String phone) {
        synchronized (store) {
            Store.Account a = store.byPhone(phone);
            return a == null ? null : a.firebaseToken;
        }
    }

    /** Every SMS, email and push line sent so far. */
    public List<String> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    private static final class Req {
        final String path, name;
        final Map<String, String> p = new LinkedHashMap<>();
        final String auth, body;

        Req(HttpExchange x) throws IOException {
            path = x.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            name = last.endsWith(".php") ? last.substring(0, last.length() - 4) : last;
            auth = x.getRequestHeaders().getFirst("Authorization");
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            form(x.getRequestURI().getRawQuery());
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, Object> e : Json.parseObject(body).entrySet()) {
                    p.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
                }
            } else {
                form(body);
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        String get(String k) {
            return p.getOrDefault(k, "");
        }

        String bearer() {
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }
    }

    private static final class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        Reply r;
        try {
            Req q = new Req(x);
            synchronized (store) {
                r = accounts(q);
                if (r == null) r = codes(q);
                if (r == null) r = children(q);
                if (r == null) r = feeds(q);
                if (r == null) r = commerce(q);
                if (r == null) r = standin(q);
                if (r == null) r = collector(q);
            }
            if (r == null) r = new Reply(404, "no such endpoint: " + q.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, String.valueOf(e));
        }
        byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
        boolean json = r.body.startsWith("{") || r.body.startsWith("[");
        x.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        x.sendResponseHeaders(r.code, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    private static Reply text(String s) {
        return new Reply(200, s);
    }

    private static Reply json(Object o) {
        return new Reply(200, Json.write(o));
    }

    /** The {"msg":"N"} replies the loopj handlers compare whole. */
    private static Reply msg(Object n) {
        return text("{\"msg\":\"" + n + "\"}");
    }

    /** The JSON array replies read by result code (100 = success) and by key. */
    private static Reply result(int code, Object... more) {
        List<Object> l = new ArrayList<>();
        l.add(Json.obj("result", Json.obj("code", code)));
        for (Object o : more) l.add(o);
        return json(l);
    }

    private static Reply unauthorized() {
        return new Reply(401, Json.write(Json.obj("result", Json.obj("code", 410))));
    }

    private void send(String line) {
        System.out.println(line);
        store.outbox.add(line);
    }

    private boolean verified(String phone) {
        for (String v : store.verified) if (Store.samePhone(v, phone)) return true;
        return false;
    }

    /** One element with result, account and auth: the loopj readers look each key up, Retrofit's reads auth of the first. */
    private Reply signedIn(Store.Account a) {
        return json(List.of(Json.obj("result", Json.obj("code", 100),
                "account", Json.obj("pID", a.pID, "parent_name", a.name, "email", a.email, "phone", a.phone),
                "auth", Json.obj("accessToken", store.issue(a.pID, "access", Store.ACCESS_TTL_S),
                        "refreshToken", store.issue(a.pID, "refresh", Store.REFRESH_TTL_S)))));
    }

    /** Sign-up, login, tokens, the account-exists check, profile changes, delete, device and partner. */
    private Reply accounts(Req q) {
        Store.Account a = store.accounts.get(q.get("pID"));
        switch (q.name) {
            case "signup3": {
                String phone = q.get("token"), password = q.get("password");
                if (q.get("pID").isEmpty() || phone.isEmpty() || password.isEmpty()) return result(200);
                if (a != null) return result(302);
                if (store.byPhone(phone) != null) return result(304);
                if (q.get("verify").equals("true") && !verified(phone)) return result(102);
                a = new Store.Account();
                a.pID = q.get("pID");
                a.phone = phone;
                a.password = password;
                a.name = q.get("parent_name");
                a.email = q.get("email");
                a.countryCode = q.get("country_code");
                a.app = q.get("app");
                store.accounts.put(a.pID, a);
                return signedIn(a);
            }
            case "login": {
                Store.Account b = store.byPhone(q.get("token"));
                if (b == null) return result(301);
                // After an admin reset the account has no password: the next one used becomes it.
                if (b.password == null) b.password = q.get("password");
                else if (!b.password.equals(q.get("password"))) return result(304);
                return signedIn(b);
            }
            case "refreshToken": {
                Store.Account b = store.tokenAccount(q.bearer(), "refresh");
                if (b == null) return unauthorized();
                return json(Json.obj("auth", Json.obj("accessToken", store.issue(b.pID, "access", Store.ACCESS_TTL_S),
                        "refreshToken", q.bearer())));
            }
            case "by65E5DiO9G76R9huH0977Y1":
                return msg(store.byPhone(q.get("phone")) != null ? 1 : 0);
            case "GN8GXgJV6Js9uVsPKwK":
                if (a == null) return msg(1);
                a.name = q.get("name");
                return msg(0);
            case "s10e3en921X4tX8QVZGtY2N4MpxX5m3r":
                if (a == null) return msg(1);
                if (!Objects.equals(a.password, q.get("password_old"))) return msg(2);
                a.password = q.get("password_new");
                return msg(0);
            case "s10e3en921X4tX8QVZGtY2N4MpxX5m4r": {
                // Forgot password: the phone must have passed twilio/verify.php in this run.
                Store.Account b = store.byPhone(q.get("nPhone"));
                if (b == null || !verified(q.get("nPhone"))) return msg(2);
                if (q.get("password_new").isEmpty()) return msg(3);
                b.password = q.get("password_new");
                return msg(0);
            }
            case "cxV2Wds6DZaymWAP9dqu264": {
                String phone = q.get("phone");
                if (a == null) return msg(3);
                Store.Account other = store.byPhone(phone);
                if (other != null && other != a) return msg(1);
                if (phone.isEmpty() || !verified(phone)) return msg(2);
                a.phone = phone;
                a.countryCode = q.get("country_code");
                return msg(0);
            }
            case "deleteAccount":
                if (a == null) return result(301);
                if (!Store.samePhone(a.phone, q.get("token")) || !Objects.equals(a.password, q.get("password"))) return result(304);
                for (Store.Child c : store.childrenOf(a.pID)) store.removeChild(c.cid);
                // Its tokens name no account now; they only still carry its pushes to its deleted children.
                store.accounts.remove(a.pID);
                return result(100);
            case "EC7YyqMqUf34gEkY8yDdF": {
                Store.Account b = store.tokenAccount(q.bearer(), "access");
                if (b == null) return unauthorized();
                b.firebaseToken = q.get("firebase_token");
                return result(100);
            }
            case "setHotUser": {
                String rc = a == null ? "2" : q.get("orderId").isEmpty() ? "1" : "0";
                if (rc.equals("0")) a.hotOrder = q.get("orderId");
                return json(Json.obj("response_status", Json.obj("return_code", rc)));
            }
            default:
                return null;
        }
    }

    /** SMS codes (request, verify) and the texts, emails and discount pushes that are only recorded. */
    private Reply codes(Req q) {
        switch (q.name) {
            case "request": {
                String phone = q.get("nPhone");
                if (Store.digits(phone).length() < 6) return text("invalid number");
                String code = store.digitsCode(4);
                store.codes.put(Store.digits(phone), code);
                store.codeExpiry.put(Store.digits(phone), System.currentTimeMillis() + Store.CODE_TTL_MS);
                send("SMS to " + phone + ": code " + code);
                return text("pending");
            }
            case "verify": {
                String key = Store.digits(q.get("nPhone"));
                String code = store.codes.get(key);
                if (code == null || !code.equals(q.get("code").trim()) || store.codeExpiry.get(key) < System.currentTimeMillis()) {
                    return text("pending");
                }
                store.codes.remove(key);
                store.verified.add(key);
                return text("approved");
            }
            case "sms2":
                send("SMS to " + q.get("nPhone") + ": " + q.get("text"));
                return text("accepted");
            case "email":
                send("EMAIL to " + q.get("email") + ": template " + q.get("temID") + " for " + q.get("name"));
                return json(Json.obj("messageId", Integer.toString(store.outbox.size())));
            case "pushDiscount25":
            case "pushDiscount50": {
                String offer = ": discount " + q.name.substring(12) + "% offer (" + q.get("lang") + ")";
                send(q.get("app").equals("SMS") ? "SMS to " + q.get("phone") + offer : "PUSH to device " + q.get("firebase_token") + offer);
                return msg(0);
            }
            default:
                return null;
        }
    }

    private void push(Store.Child c, String status, String data) {
        c.pushes.add(Json.obj("status", status, "data", data, "time", Store.now()));
        send("PUSH to child " + c.cid + ": " + status + (data.isEmpty() ? "" : " " + data));
    }

    private Map<String, Object> childJson(Store.Child c) {
        Map<String, Object> m = new LinkedHashMap<>(c.fields);
        String last = "";
        List<Object> types = new ArrayList<>();
        Map<String, Integer> badges = new LinkedHashMap<>();
        for (Store.Event e : store.events) {
            if (!e.cid.equals(c.cid)) continue;
            types.add(e.type);
            badges.merge(e.type, 1, Integer::sum);
            if (e.time.compareTo(last) > 0) last = e.time;
        }
        m.put("last_update", last);
        m.put("new_items", types);
        m.put("badges", badges);
        return m;
    }

    /** Add, delete, clear, list children; save their rules; commands and pushes to them; status. */
    private Reply children(Req q) {
        String pID = q.get("pID");
        Store.Child c = store.child(pID, q.get("cID"));
        switch (q.name) {
            case "addChild2":
            case "autoAddChild": {
                String cid = q.get("cID");
                if (!store.accounts.containsKey(pID)) return result(301);
                if (cid.isEmpty()) return result(200);
                if (store.children.containsKey(cid)) return result(303);
                c = new Store.Child(cid, pID);
                for (String k : new String[]{"cID", "child_name", "phone", "birth_date", "country_code", "app", "AES_token"}) {
                    c.fields.put(k, q.get(k));
                }
                String pin;
                do {
                    pin = store.digitsCode(6);
                } while (findPin(pin) != null);
                String link = "https://connect-link.example/connect?pin=" + pin;
                c.fields.put("pin", pin);
                c.fields.put("short_link", link);
                c.fields.put("paired", "0");
                store.children.put(cid, c);
                store.welcome(c);
                return json(List.of(Json.obj("result", Json.obj("code", 100, "short_link", link, "pin", pin, "cID", cid))));
            }
            case "deleteChildByParent":
                if (c == null) return result(305);
                // The parent confirms with the account's phone.
                if (!store.accounts.containsKey(pID) || !Store.samePhone(store.accounts.get(pID).phone, q.get("phone"))) return result(304);
                store.removeChild(c.cid);
                return result(100);
            case "clearDataOfChild2":
                if (c == null) return result(305);
                // The parent confirms with the account's phone number.
                if (!Store.samePhone(store.accounts.get(pID).phone, q.get("phone"))) return result(304);
                store.events.removeIf(e -> e.cid.equals(q.get("cID")));
                return result(100);
            case "autoGetChildrenList3": {
                Store.Account a = store.tokenAccount(q.bearer(), "access");
                if (a == null) return unauthorized();
                List<Object> kids = new ArrayList<>();
                for (Store.Child k : store.childrenOf(a.pID)) kids.add(childJson(k));
                return json(List.of(Json.obj("result", Json.obj("code", 100), "children", kids)));
            }
            case "setChildBlocksJson":
                if (store.tokenAccount(q.bearer(), "access") == null) return unauthorized();
                if (c == null) return result(305);
                c.rules.put("JSON", q.get("JSON"));
                return result(100);
            case "update_blocks":
            case "endpoint":
            case "391q3KwjB58li0qlki7Zrj3FBZ8XC9t7":
            case "location":
            case "cR55yaxPYWtdUnKf0al1tLZR5D":
            case "cR56yaxPYWtdUnKf0al1tLZR5D":
                if (c == null) return msg(1);
                for (Map.Entry<String, String> e : q.p.entrySet()) {
                    switch (e.getKey()) {
                        case "pID": case "cID": case "token": case "app": case "w": case "v": case "type":
                            break;
                        case "info": // "bGmz1;8:0;12:0" is kept under "bGmz"
                            c.rules.put(e.getValue().replaceFirst("\\d.*$", ""), e.getValue());
                            break;
                        case "location":
                            c.rules.put("location_" + q.get("type"), e.getValue());
                            break;
                        default:
                            c.rules.put(e.getKey(), e.getValue());
                    }
                }
                if (q.p.containsKey("w")) c.rules.put(q.get("w"), q.get("v"));
                return msg(0);
            case "391q3KwjB58li0qlki7Zrj3FBZ8XC9t6":
                if (c == null) return msg(1);
                push(c, "SOS", "");
                return msg(0);
            case "391q3KwjB58li0qlki7Zrj3FBZ8XC9t8":
                for (Store.Child k : store.childrenOf(pID)) push(k, q.get("info"), "");
                return msg(0);
            case "K9mf20bpDVkFxcLECp9K":
                if (c == null) return msg(1);
                push(c, "REFRESH", "");
                return msg(0);
            case "notification": {
                String from = store.tokenPID(q.bearer(), "access");
                Store.Child k = store.children.getOrDefault(q.get("cID"), store.deleted.get(q.get("cID")));
                if (!store.accounts.containsKey(from) && (k == null || !k.pID.equals(from))) return unauthorized();
                if (k == null) return new Reply(404, Json.write(Json.obj("error", "unknown child", "cID", q.get("cID"))));
                Map<String, Object> p = Json.obj("time", Store.now());
                p.putAll(Json.parseObject(q.body));
                k.pushes.add(p);
                send("PUSH to child " + k.cid + ": " + q.body);
                return json(Json.obj("id", store.outbox.size(), "cID", k.cid));
            }
            case "VB67guibC7UD876FpubsH": {
                if (c == null) return msg(1);
                String status = "0";
                for (Store.Event e : store.events) {
                    if (e.cid.equals(c.cid) && STATUS_TYPES.contains(e.type)) status = e.type;
                }
                return msg(status);
            }
            default:
                if (!TABLES.containsKey(q.name) && !CLEAR_ONLY.contains(q.name)) return null;
                if (c == null) return msg(1);
                String cid = c.cid;
                String t = q.name.substring(5).toUpperCase(Locale.ENGLISH);
                store.events.removeIf(e -> e.cid.equals(cid) && TABLES.getOrDefault(q.name, List.of("LOG_" + t, "MSG_" + t)).contains(e.type));
                push(c, "CLEAR", q.name);
                return msg(0);
        }
    }

    private Store.Child findPin(String pin) {
        for (Store.Child c : store.children.values()) if (pin.equals(c.fields.get("pin"))) return c;
        return null;
    }

    private static boolean isAlert(String type) {
        return !type.startsWith("USAGE") && !type.startsWith("LOG_") && !type.startsWith("MSG_");
    }

    /** Events of one child, newest first, of the types the filter keeps, after the given time if it is one. */
    private List<Store.Event> eventsOf(String cid, java.util.function.Predicate<String> type, String after) {
        List<Store.Event> l = new ArrayList<>();
        for (Store.Event e : store.events) {
            if (e.cid.equals(cid) && type.test(e.type) && (!Store.isDate(after) || e.time.compareTo(after) > 0)) l.add(e);
        }
        l.sort(Comparator.comparing((Store.Event e) -> e.time).reversed());
        return l;
    }

    /** The feed poll, the timelines, app usage and the social logs, from the children's events. */
    private Reply feeds(Req q) {
        String pID = q.get("pID");
        Store.Child c = store.child(pID, q.get("cID"));
        switch (q.name) {
            case "OpgD4dqnljU1f8jU6mj1N6ChVXGx4CvA7b91": {
                String dt = q.get("dt"), next = Store.isDate(dt) ? dt : "";
                List<Object> items = new ArrayList<>();
                for (String cid : q.get("cIDs").split("[.,;\\s]+")) {
                    if (store.child(pID, cid) == null) continue;
                    for (Store.Event e : store.events) {
                        if (!e.cid.equals(cid) || Store.isDate(dt) && e.received.compareTo(dt) <= 0) continue;
                        if (e.received.compareTo(next) > 0) next = e.received;
                        if (isAlert(e.type)) items.add(Json.obj("cid", cid, "type", e.type, "data", e.data, "dt", e.time));
                    }
                }
                return json(Json.obj("dt", next.isEmpty() ? Store.now() : next, "items", items));
            }
            case "getImage": {
                // An image a child's event names (_IMG, BAD_IMG), from the data folder, as Base64 text.
                String name = q.get("name");
                boolean named = false;
                for (Store.Event e : store.events) named |= c != null && e.cid.equals(c.cid) && e.data.equals(name);
                Path f = folder == null || name.isEmpty() ? null : folder.resolve(Paths.get(name).getFileName().toString());
                if (!named || f == null || !Files.isRegularFile(f)) return new Reply(404, "no such image");
                try {
                    return text(java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(f)));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            case "A2v00pyhj13Qqs0vsYDynkjH4":
            case "A2v00pyhj13Qqs0vsYDynkjH5": {
                List<Object> items = new ArrayList<>();
                if (c != null) {
                    for (Store.Event e : eventsOf(c.cid, StandInServer::isAlert, null)) {
                        items.add(Json.obj("dt", e.time, "feed", e.data, "type", e.type));
                    }
                }
                return json(Json.obj("items", items));
            }
            case "i3v3b2FKkTqA15WRNAueE24N": {
                String day = Store.isDate(q.get("dt")) ? q.get("dt").substring(0, 10) : Store.now().substring(0, 10);
                Map<String, String> usage = new LinkedHashMap<>();
                for (Store.Event e : store.events) {
                    if (c == null || !e.cid.equals(c.cid) || !e.type.equals("USAGE") || !e.time.startsWith(day)) continue;
                    String[] f = e.data.split(",", 2);
                    if (f.length == 2) usage.put(f[0], f[1]);
                }
                List<Object> items = new ArrayList<>();
                usage.forEach((pack, total) -> items.add(Json.obj("pack", pack, "total_usage", total)));
                return json(Json.obj("items", items));
            }
            case "KU1Gma20qf8EVIAd49hKr88Xhy1":
            case "KU1Gma21qf8EVIAd49hKr88Xhy1":
            case "KU1Gma22qf8EVIAd49hKr88Xhy1": {
                String net = new String[]{"OK", "VK", "INSTAGRAM"}[q.name.charAt(7) - '0'];
                List<Object> items = new ArrayList<>(), messages = new ArrayList<>();
                if (c != null) {
                    for (Store.Event e : eventsOf(c.cid, ("LOG_" + net)::equals, q.get("last_update_log"))) {
                        String[] f = e.data.split(",", 2);
                        items.add(Json.obj("type", f.length == 2 ? f[0] : "POST", "content", f[f.length - 1], "timestamp", e.time));
                    }
                    messages = conversations(c.cid, "MSG_" + net, q.get("last_update_messages"));
                }
                return json(Json.obj("items", items, "messages", messages));
            }
            case "getListOfConversations": // a chat app's conversations: MSG_<APP> events
                return json(Json.obj("items", c == null ? List.of() : conversations(c.cid, "MSG_" + q.get("app").toUpperCase(Locale.ENGLISH), q.get("last_update"))));
            case "getListOfVideos": { // watched videos: LOG_YOUTUBE events "<video id>,<channel>,<duration>,<title>"
                List<Object> items = new ArrayList<>();
                for (Store.Event e : c == null ? List.<Store.Event>of() : eventsOf(c.cid, "LOG_YOUTUBE"::equals, null)) {
                    String[] f = e.data.split(",", 4);
                    if (f.length == 4) items.add(Json.obj("dt", e.time, "v_watch", f[0], "channel", f[1], "duration", f[2], "title", f[3]));
                }
                return json(Json.obj("items", items));
            }
            case "getListOfApps": { // installed apps: NEW_APP events "<name>,<package>"
                List<Object> items = new ArrayList<>();
                for (Store.Event e : c == null ? List.<Store.Event>of() : eventsOf(c.cid, "NEW_APP"::equals, null)) {
                    String[] f = e.data.split(",", 2);
                    items.add(Json.obj("name", f[0], "pack", f.length == 2 ? f[1] : "", "installed_time", e.time));
                }
                return json(Json.obj("items", items));
            }
            case "getListOfCalls": // the call log: LOG_CALLS events "<number>,<type>,<duration>,<app>,<name>"
                return json(Json.obj("items", rows(c, "LOG_CALLS", "number", "type", "duration", "app", "name")));
            case "getListOfContacts": // the phone's contacts: LOG_CONTACTS events "<number>,<name>"
                return json(Json.obj("items", rows(c, "LOG_CONTACTS", "number", "name")));
            case "getListOfHistory": // visited pages: LOG_WEB events "<url>,<title>"
                return json(Json.obj("items", rows(c, "LOG_WEB", "url", "title")));
            case "getConversation": { // one conversation of a chat app, oldest first: its MSG_<APP> events
                List<Object> l = rows(c, "MSG_" + q.get("app").toUpperCase(Locale.ENGLISH), "from", "text");
                l.removeIf(o -> !q.get("from").equals(((Map<?, ?>) o).get("from")));
                java.util.Collections.reverse(l);
                return json(Json.obj("items", l));
            }
            default:
                return null;
        }
    }

    /** The child's events of one type, newest first: "dt" and their data's comma fields under the keys. */
    private List<Object> rows(Store.Child c, String type, String... keys) {
        List<Object> l = new ArrayList<>();
        for (Store.Event e : c == null ? List.<Store.Event>of() : eventsOf(c.cid, type::equals, null)) {
            String[] f = e.data.split(",", keys.length);
            if (f.length < keys.length) continue;
            Map<String, Object> o = Json.obj("dt", e.time);
            for (int k = 0; k < keys.length; k++) o.put(keys[k], f[k]);
            l.add(o);
        }
        return l;
    }

    /** The conversations ("<from>,<text>" events), newest first, with how many came after the seen time. */
    private List<Object> conversations(String cid, String type, String seen) {
        Map<String, Integer> badges = new LinkedHashMap<>();
        for (Store.Event e : eventsOf(cid, type::equals, null)) {
            badges.merge(e.data.split(",", 2)[0], !Store.isDate(seen) || e.time.compareTo(seen) > 0 ? 1 : 0, Integer::sum);
        }
        List<Object> l = new ArrayList<>();
        badges.forEach((from, n) -> l.add(Json.obj("from", from, "badge", String.valueOf(n))));
        return l;
    }

    private static long parseLocal(String s, long fallback) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(s).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    private static Map<String, Object> category(String id, String name, String... subs) {
        List<Object> l = new ArrayList<>();
        for (int k = 0; k + 1 < subs.length; k += 2) l.add(Json.obj("id", subs[k], "name", subs[k + 1]));
        return Json.obj("id", id, "name", name, "sub_categories", l);
    }

    /** Admin flags and actions, coupons, promos and plans, support categories, remote config, billing. */
    private Reply commerce(Req q) {
        Store.Account a = store.accounts.get(q.get("pID"));
        Set<String> flags = a == null ? Set.of() : store.admins.getOrDefault(Store.digits(a.phone), Set.of());
        switch (q.name.matches("default\\..*\\.json") ? "default.json" : q.name) {
            case "A9Vg8NH7SfTKvYHQQxy": {
                List<Object> items = new ArrayList<>();
                if (!flags.isEmpty()) {
                    items.add(Json.obj("reset_password", flags.contains("reset_password") ? 1 : 0,
                            "is_free", flags.contains("is_free") ? 1 : 0, "coupons", flags.contains("coupons") ? 1 : 0));
                }
                return json(Json.obj("items", items));
            }
            case "zNFT33y79k9vINlDYO0VjV3y35XoC1804":
            case "wNFT33y79k9vINlDYO0VjV3y35XoC1806":
            case "zNFT33y79k9vINlDYO0VjV3y35XoC1808": {
                if (a == null || !Store.samePhone(a.phone, q.get("token"))) return msg(2);
                String flag = q.name.endsWith("1804") ? "is_free" : q.name.endsWith("1806") ? "reset_password" : "coupons";
                if (!flags.contains(flag)) return msg(3);
                if (flag.equals("coupons")) {
                    if (q.get("code").isEmpty()) return msg(1);
                    Store.Coupon k = new Store.Coupon();
                    k.code = q.get("code");
                    k.discount = q.get("discount").matches("\\d+") ? Integer.parseInt(q.get("discount")) : 0;
                    k.from = parseLocal(q.get("from"), Long.MIN_VALUE);
                    k.until = parseLocal(q.get("until"), Long.MAX_VALUE);
                    store.coupons.put(k.code, k);
                    return msg(0);
                }
                Store.Account target = store.byPhone(q.get("number"));
                if (target == null) return msg(1);
                if (flag.equals("is_free")) {
                    target.free = q.get("is_free").equals("true");
                } else {
                    target.password = null;
                    send("SMS to " + target.phone + ": your password was reset, sign in with a new password");
                }
                return msg(0);
            }
            case "getPromoDetails": {
                if (store.tokenAccount(q.bearer(), "access") == null) return unauthorized();
                Store.Coupon k = null;
                for (Store.Coupon x : store.coupons.values()) {
                    if (x.code.equalsIgnoreCase(q.get("coupon")) && x.activeAt(System.currentTimeMillis())) k = x;
                }
                List<Object> skus = new ArrayList<>();
                for (String period : new String[]{"month", "quarter", "year"}) {
                    skus.add(Json.obj("id", k == null || k.discount == 0 ? "sub_" + period : period + "_" + k.discount));
                }
                return json(Json.obj("code", k == null ? "regular" : k.code, "isDefault", k == null,
                        "showCode", k != null && !k.promo, "isCouponHidden", k == null || k.promo,
                        "title", k == null ? "" : k.desc, "btnText", "", "condText", "", "urlTnCLabel", "", "urlTnC", "",
                        "upperImageUrl", k == null ? "" : k.popupUrl, "skuList", skus));
            }
            case "getActivePromo": {
                if (store.tokenAccount(q.bearer(), "access") == null) return unauthorized();
                for (Store.Coupon k : store.coupons.values()) {
                    if (k.promo && k.activeAt(System.currentTimeMillis())) {
                        return json(Json.obj("code", k.code, "desc", k.desc, "minAppVer", 0, "dateStart", k.from,
                                "dateEnd", k.until, "popupUrl", k.popupUrl, "popupUrlB", k.popupUrl));
                    }
                }
                return json(Json.obj());
            }
            case "zendeskCategories":
                return json(List.of(
                        category("setup", "Setup assistance", "signup", "Creating an account", "child", "Setting up the child's phone"),
                        category("account", "Account", "login", "Sign-in and password", "phone", "Phone number", "delete", "Delete account"),
                        category("pairing", "Pairing a child", "connect", "Connecting the child's device", "pin", "Pairing PIN"),
                        category("alerts", "Alerts and reports", "missing", "Missing alerts", "location", "Location"),
                        category("billing", "Subscription", "purchase", "Purchase", "cancel", "Cancel a subscription")));
            case "default.json": // default.301.json and its other versions
                return json(Json.obj("FAMILY_KEEPER", Json.obj("RUN", true, "APP_VERSION", 430, "MANDATORY_FROM", 0,
                        "KIDS_MANDATORY_FROM", 0, "MIN_IOS_KID_VER", 0,
                        "VERIFY", Json.obj("HAVE_VERIFY", true, "HAVE_VERIFY_TO_PASS", true, "VERIFY_IP", VERIFY_IP, "SKIP_CODES", ""),
                        "VALUES", Json.obj("DAYS_OF_PRODUCT", 30, "BLUR_SEC", 100, "MIN_VERSION_KIDS", 185),
                        "RATE_DIALOG", Json.obj("RATE_US_SHOW_FIRST_INTERVAL_H", 24, "RATE_US_SHOW_REPEAT_INTERVAL_H", 72, "RATE_US_SHOW_COUNT", 3),
                        "abTerminated", List.of())));
            case "setBillingStatus": {
                Store.Account b = store.tokenAccount(q.bearer(), "access");
                if (b == null) return unauthorized();
                Map<String, String> m = store.billing.computeIfAbsent(b.pID, p -> new LinkedHashMap<>());
                q.p.forEach((k, v) -> {
                    if (k.endsWith("_status") || k.endsWith("_id") || k.endsWith("_dt")) m.put(k, v);
                });
                return result(100);
            }
            case "index3": {
                List<Object> items = new ArrayList<>();
                Map<String, String> m = store.billing.getOrDefault(q.get("token"), Map.of());
                m.forEach((k, v) -> {
                    if (!k.endsWith("_status")) return;
                    String sku = k.substring(0, k.length() - 7);
                    items.add(Json.obj("sku", sku, "status", v, "id", m.get(sku + "_id"), "dt", m.get(sku + "_dt")));
                });
                return json(Json.obj("items", items));
            }
            default:
                return null;
        }
    }

    /**
     * The analytics collector (collector.example/): a POST of one event (a JSON object) is kept; a
     * request without a body lists the kept events as {"items":[...]}.
     */
    private Reply collector(Req q) {
        if (!q.path.equals("/")) return null;
        if (q.body.trim().isEmpty()) return json(Json.obj("items", store.collected));
        if (!q.body.trim().startsWith("{")) return new Reply(400, "an event is a JSON object");
        store.collected.add(Json.parseObject(q.body));
        return json(Json.obj("received", store.collected.size()));
    }

    /** The stand-in's own entry points for what the child's device would send. */
    private Reply standin(Req q) {
        if (!q.path.startsWith("/standin/")) return null;
        switch (q.name) {
            case "event": {
                String cid = q.get("cid"), type = q.get("type");
                if (cid.isEmpty() || type.isEmpty()) return new Reply(400, "cid and type are needed");
                List<String> cids = new ArrayList<>();
                if (cid.equals("*")) {
                    store.everyChild.add(new String[]{type, q.get("data"), q.get("time")});
                    cids.addAll(store.children.keySet());
                } else {
                    cids.add(cid);
                }
                List<Object> received = new ArrayList<>();
                for (String k : cids) received.add(store.addEvent(k, type, q.get("data"), q.get("time")).received);
                return json(Json.obj("cids", cids, "received", received));
            }
            case "child": {
                Store.Child c = q.get("pin").isEmpty() ? store.children.getOrDefault(q.get("cid"), store.deleted.get(q.get("cid")))
                        : findPin(q.get("pin"));
                if (c == null) return new Reply(404, "no such child");
                if (!q.get("pin").isEmpty() && !"1".equals(c.fields.get("paired"))) {
                    c.fields.put("paired", "1");
                    store.addEvent(c.cid, "NEW_CHILD", String.valueOf(c.fields.get("child_name")), null);
                }
                q.p.forEach((k, v) -> {
                    if (!k.equals("cid") && !k.equals("pin")) c.fields.put(k, v);
                });
                // A deleted child's device unpairs once it has its DELETED push: then the child is forgotten.
                if (c.pushes.stream().anyMatch(p -> "DELETED".equals(p.get("status")))) store.deleted.remove(c.cid, c);
                return json(Json.obj("child", childJson(c), "rules", c.rules, "pushes", c.pushes));
            }
            case "outbox":
                return json(Json.obj("items", store.outbox));
            default:
                return null;
        }
    }
}
