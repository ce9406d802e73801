package co.dorririx.parent.settings;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.crypto.ProfileStore;
import app.helpers.DeviceUtils;
import app.network.ServerHosts;
import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;

/** A signed-in parent (phone 5550001111, password Secret123, child c1) on the stand-in server. */
abstract class SettingsTestBase {
    static final String PHONE = "5550001111";
    static final String PASSWORD = "Secret123";
    final Context ctx = RuntimeEnvironment.getApplication();
    StandInServer server;
    String pID;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        pID = DeviceUtils.getDeviceId(ctx);
        String pass = b64(PASSWORD);
        String signedIn = post("signup3", "pID=" + pID + "&token=%2B1" + PHONE + "&password=" + enc(pass) + "&country_code=1");
        post("addChild2", "pID=" + pID + "&cID=c1&child_name=Kid");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, PHONE);
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PASSWORD, pass);
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.COUNTRY_CODE, "1");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.NAME, b64("Dana"));
        ProfileStore.saveCids(ctx, "c1");
        co.dorririx.parent.util.Base.preferences.putString("key_auth_token", field(signedIn, "accessToken"));
        co.dorririx.parent.util.Base.preferences.putString("key_auth_refresh_token", field(signedIn, "refreshToken"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String b64(String s) {
        return app.family.api.AppUtils.base64Encode(s);
    }

    static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    String post(String script, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v2/safekids_a/" + script + ".php").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    String timeline() throws Exception {
        return post("A2v00pyhj13Qqs0vsYDynkjH4", "pID=" + pID + "&cID=c1");
    }

    /** Idles the main looper until the condition holds (loopj answers on background threads). */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Whether a text view under the activity's window shows text (snackbars sit there). */
    static boolean shows(android.app.Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    boolean sent(String line) {
        return server.outbox().stream().anyMatch(s -> s.contains(line));
    }

    static boolean launches(android.app.Activity a) {
        Intent next = org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity();
        return next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(co.dorririx.parent.LaunchActivity.class.getName());
    }
}
