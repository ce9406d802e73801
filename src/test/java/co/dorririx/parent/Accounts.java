package co.dorririx.parent;

import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import app.network.ServerHosts;
import standin.server.StandInServer;

/** The stand-in server for the accounts tests, and a wait that idles the main looper. */
public final class Accounts {
    public final StandInServer server;

    public Accounts() throws Exception {
        // The merged manifest's WorkManager start-up provider is not in this hand-written manifest.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().build());
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
    }

    public void stop() {
        server.stop();
    }

    /** Posts a form to the stand-in server as another device would (an account made elsewhere). */
    public String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out: " + what);
    }
}
