package app.network;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points every server host the app names at another server (a stand-in on
 * this machine). It is off by default: URLs stay as written. Tests and the start driver turn it on
 * with {@link #set(String)} or the system property "parent.server", e.g. "http://127.0.0.1:8080".
 * The loopj clients (HttpClient) and the Retrofit gateway (ApiProvider) pass every URL through it.
 */
public final class ServerHosts {

    public static final String PROPERTY = "parent.server";

    /** The hosts the app's code names, the VERIFY_IP default address included. */
    static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "api.example", "backend.example", "server.example", "parents-api.example",
            "parent-api.example", "discount.example", "push.example", "collector.example",
            "203.0.113.10"));

    private static volatile String server;

    private ServerHosts() {
    }

    /** Points the named hosts at baseUrl (scheme, host and port); null goes back to the property. */
    public static void set(String baseUrl) {
        server = baseUrl;
    }

    public static String get() {
        String value = server != null ? server : System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * Gives the URL with its scheme, host and port replaced by the setting when its host is one of
     * the named ones; any other URL, and every URL while the setting is off, is returned as it is.
     */
    public static String map(String url) {
        String target = get();
        if (target == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String host = url.substring(hostStart, pathStart);
        int portAt = host.lastIndexOf(':');
        if (portAt >= 0) {
            host = host.substring(0, portAt);
        }
        if (!HOSTS.contains(host.toLowerCase())) {
            return url;
        }
        if (target.endsWith("/")) {
            target = target.substring(0, target.length() - 1);
        }
        return target + url.substring(pathStart);
    }

    /** The OkHttp side: rewrites each request's URL the same way. */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            String mapped = map(url);
            if (!mapped.equals(url)) {
                request = request.newBuilder().url(mapped).build();
            }
            return chain.proceed(request);
        };
    }
}
