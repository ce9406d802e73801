package co.dorririx.parent.panel;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.model.Child;
import app.network.ServerHosts;
import co.dorririx.parent.util.Base;
import standin.server.StandInServer;

/** Test helper: a parent signed up on the stand-in server with one paired child "c1" chosen in the kids list. */
public final class PanelFixture {
    public final Context ctx = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final Child child = new Child();

    public PanelFixture() throws Exception {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p1");
        org.json.JSONArray signup = new org.json.JSONArray(post("/v2/files/signup3.php", "pID=p1&token=501234567&password=pw&parent_name=Ann"));
        Base.preferences.putString("key_auth_token", signup.getJSONObject(0).getJSONObject("auth").getString("accessToken"));
        post("/v2/files/addChild2.php", "pID=p1&cID=c1&child_name=" + enc(AppUtils.base64Encode("Dana")));
        post("/standin/child", "cid=c1&paired=1&battery=40");
        child.id = "c1";
        child.name = "Dana";
        child.paired = true;
        KidsListFragment.children.clear();
        KidsListFragment.children.add(child);
        KidsListFragment.connectedFlags.clear();
        KidsListFragment.connectedFlags.add(true);
        KidsListFragment.childPosition = 0;
        KidsListFragment.pendingChildId = "c1";
    }

    public String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Idles the main looper until the condition holds (loopj replies arrive from background threads). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public void stop() {
        server.stop();
        ServerHosts.set(null);
    }
}
