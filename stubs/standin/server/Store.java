/*
 * Stand-in server (part of stubs/standin/server): the state of one run, kept in memory - parent
 * accounts, their children with the rules and pushes sent to them, the events the children's
 * devices reported, SMS codes, tokens, admin flags, coupons and promos, billing reports - and the
 * loader of the data file described in StandInServer.
 */
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final long ACCESS_TTL_S = 24 * 3600L;
    static final long REFRESH_TTL_S = 30 * 24 * 3600L;

    static final class Account {
        String pID, phone, countryCode, password, name, email, app, firebaseToken, hotOrder;
        boolean free;
    }

    static final class Child {
        final String cid, pID;
        /** What the parent entered and what the child's device reported (paired, battery ...). */
        final Map<String, Object> fields = new LinkedHashMap<>();
        /** Rules the parent saved, by name (b_array, b_screen, bGmz, bSrn, bBws, location_HOME, JSON ...). */
        final Map<String, String> rules = new LinkedHashMap<>();
        /** Pushes and commands sent to the child, oldest first. */
        final List<Map<String, Object>> pushes = new ArrayList<>();

        Child(String cid, String pID) {
            this.cid = cid;
            this.pID = pID;
        }
    }

    static final class Event {
        String cid, type, data, time, received;
    }

    static final class Coupon {
        String code, desc = "", popupUrl = "";
        int discount;
        long from = Long.MIN_VALUE, until = Long.MAX_VALUE;
        boolean promo;

        boolean activeAt(long ms) {
            return from <= ms && ms < until;
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Child> children = new LinkedHashMap<>();
    /** Children the parent deleted, by cid, until their device gets the DELETED push (it stays paired till then). */
    final Map<String, Child> deleted = new HashMap<>();
    final List<Event> events = new ArrayList<>();
    /** Events of the data file meant for every child ("*"): type, data, time. */
    final List<String[]> everyChild = new ArrayList<>();
    /** Device state of the data file ("child" lines): cid or "*", key, value; given to each child when added. */
    final List<String[]> device = new ArrayList<>();
    /** Last code sent to a phone (digits) and when it runs out. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    /** Admin flags (reset_password, is_free, coupons) by phone digits. */
    final Map<String, Set<String>> admins = new HashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** Issued tokens: token to {pID, kind, expiry seconds}. */
    final Map<String, String[]> tokens = new HashMap<>();
    /** Last billing statuses reported, by pID: form key (sku_status, sku_id, sku_dt) to value. */
    final Map<String, Map<String, String>> billing = new HashMap<>();
    /** Every SMS, email and push "sent", one line each, as printed. */
    final List<String> outbox = new ArrayList<>();
    /** The analytics events the app posted to the collector, in order of arrival. */
    final List<Object> collected = new ArrayList<>();
    private long lastReceived;

    static String now() {
        return gmt(System.currentTimeMillis());
    }

    static String gmt(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    static boolean isDate(String s) {
        return s != null && s.matches("\\d{4}-\\d\\d-\\d\\d.*");
    }

    /** A phone as digits without leading zeros: "+972 050-1234567" gives "972501234567". */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    /** Same number, with or without its country code: "0501234567" matches "+972501234567". */
    static boolean samePhone(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        return x.equals(y) || Math.min(x.length(), y.length()) >= 6 && (x.endsWith(y) || y.endsWith(x));
    }

    String digitsCode(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (samePhone(a.phone, phone)) return a;
        return null;
    }

    /** The child if it exists and belongs to the parent pID. */
    Child child(String pID, String cid) {
        Child c = cid == null ? null : children.get(cid);
        return c != null && c.pID.equals(pID) ? c : null;
    }

    List<Child> childrenOf(String pID) {
        List<Child> l = new ArrayList<>();
        for (Child c : children.values()) if (c.pID.equals(pID)) l.add(c);
        return l;
    }

    /** A JWT-shaped token whose middle part is Base64 JSON with "exp" in seconds, as the app reads it. */
    String issue(String pID, String kind, long ttlSeconds) {
        long exp = System.currentTimeMillis() / 1000 + ttlSeconds;
        Base64.Encoder b = Base64.getEncoder();
        String token = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(Json.write(Json.obj("pID", pID, "typ", kind, "exp", exp)).getBytes(StandardCharsets.UTF_8)) + "."
                + digitsCode(24);
        tokens.put(token, new String[]{pID, kind, Long.toString(exp)});
        return token;
    }

    /** The pID a live token of that kind was issued to, or null; its account may be deleted since. */
    String tokenPID(String token, String kind) {
        String[] t = token == null ? null : tokens.get(token);
        if (t == null || !t[1].equals(kind) || Long.parseLong(t[2]) < System.currentTimeMillis() / 1000) return null;
        return t[0];
    }

    /** The account a live token of that kind was issued to, or null. */
    Account tokenAccount(String token, String kind) {
        return accounts.get(tokenPID(token, kind));
    }

    Event addEvent(String cid, String type, String data, String time) {
        // Received times only grow, one second at least, so a poll cursor never skips an event.
        long ms = Math.max(System.currentTimeMillis() / 1000 * 1000, lastReceived + 1000);
        lastReceived = ms;
        Event e = new Event();
        e.cid = cid;
        e.type = type;
        e.data = data == null ? "" : data;
        e.time = isDate(time) ? time : gmt(ms);
        e.received = gmt(ms);
        events.add(e);
        return e;
    }

    void removeChild(String cid) {
        deleted.put(cid, children.remove(cid));
        events.removeIf(e -> e.cid.equals(cid));
    }

    /** Hands the data file's every-child events and its device state to a newly added child. */
    void welcome(Child c) {
        for (String[] t : everyChild) addEvent(c.cid, t[0], t[1], t[2]);
        for (String[] d : device) if (d[0].equals("*") || d[0].equals(c.cid)) c.fields.put(d[1], d[2]);
    }

    /**
     * Reads the data file. Lines, fields split by "|", "#" starts a comment:
     * event|cid or *|type|data[|time]  child|cid or *|key|value  admin|phone|flag,flag
     * coupon|code|discount[|from ms|until ms]  promo|code|discount|from ms|until ms|desc|popupUrl
     */
    void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            // Absent trailing fields read as null.
            String[] f = Arrays.copyOf(line.trim().split("\\|", -1), 7);
            switch (f[0]) {
                case "event":
                    if (f[1].equals("*")) {
                        everyChild.add(new String[]{f[2], f[3], f[4]});
                        for (Child c : children.values()) addEvent(c.cid, f[2], f[3], f[4]);
                    } else {
                        addEvent(f[1], f[2], f[3], f[4]);
                    }
                    break;
                case "child":
                    device.add(new String[]{f[1], f[2], f[3]});
                    break;
                case "admin":
                    admins.computeIfAbsent(digits(f[1]), p -> new HashSet<>()).addAll(List.of(f[2].split(",")));
                    break;
                case "coupon":
                case "promo":
                    Coupon k = new Coupon();
                    k.code = f[1];
                    k.discount = Integer.parseInt(f[2]);
                    if (f[4] != null) {
                        k.from = Long.parseLong(f[3]);
                        k.until = Long.parseLong(f[4]);
                    }
                    if (f[6] != null) {
                        k.desc = f[5];
                        k.popupUrl = f[6];
                    }
                    k.promo = f[0].equals("promo");
                    coupons.put(k.code, k);
                    break;
                default:
                    throw new IOException("unknown line in " + file + ": " + line);
            }
        }
    }
}
