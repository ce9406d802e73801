package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.network.ServerHosts;
import co.dorririx.parent.Accounts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parent.util.Base;
import standin.server.StandInServer;

/** Crashes reach the analytics collector through CrashHandler; request errors reach the log through ErrorLogger. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportingTest {
    /** What the runtime's own handler was handed (on a device it ends the process). */
    private static final List<Throwable> runtimeHandled = new CopyOnWriteArrayList<>();

    private StandInServer server;

    @BeforeClass
    public static void runtimeHandler() {
        // Android's runtime sets the default handler before the application starts; the JVM sets none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> runtimeHandled.add(e));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void startServer() throws IOException {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
    }

    private static void crash(String threadName, RuntimeException e) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw e;
        }, threadName);
        t.start();
        t.join();
    }

    private JSONArray collected() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/").openConnection();
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
    }

    /** The collected crash events of that exception type, waiting up to 10 s for the queue's sender. */
    private JSONObject collectedCrash(String type) throws Exception {
        for (int i = 0; i < 400; i++) {
            JSONArray items = collected();
            for (int k = 0; k < items.length(); k++) {
                if (type.equals(items.getJSONObject(k).optString("string_value"))) return items.getJSONObject(k);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type + " event at the collector: " + collected());
    }

    @Test
    public void aCrashIsReportedToTheCollector() throws Exception {
        startServer();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        IllegalStateException boom = new IllegalStateException("boom");
        crash("worker-1", boom);
        // The runtime's own handler still gets the crash after the report.
        assertEquals(boom, runtimeHandled.get(runtimeHandled.size() - 1));
        // A crash's event is stored at once; the queue posts the stored events when a tracker is made (at the next crash or start).
        crash("worker-2", new ArithmeticException("zero"));
        JSONObject event = collectedCrash("java.lang.IllegalStateException");
        assertEquals("fatal_error", event.getString("event_name"));
        JSONObject exdata = new JSONObject(event.getString("exdata"));
        assertEquals("worker-1", exdata.getString("thread"));
        assertEquals("Fatal Error", exdata.getString("message"));
        assertTrue(exdata.getString("stack").contains("boom"));
    }

    @Test
    public void aCrashWithAStackOverTheEventLimitIsCutAndReported() throws Exception {
        startServer();
        Thread t = new Thread(() -> {
            throw new IllegalStateException("x".repeat(9000));
        }, "worker-1");
        t.start();
        t.join(10_000);
        assertFalse("the crash report never ended", t.isAlive());
        crash("worker-2", new ArithmeticException("zero"));
        JSONObject exdata = new JSONObject(collectedCrash("java.lang.IllegalStateException").getString("exdata"));
        assertTrue(exdata.getString("stack").endsWith("<TRUNC>"));
    }

    @Test
    public void crashesStoredWhileTheCollectorIsUnreachableAreSentAtTheNextStart() throws Exception {
        // No server on this port yet: the posts fail and the events stay queued.
        ServerHosts.set("http://127.0.0.1:9");
        crash("worker-1", new IllegalStateException("offline"));
        crash("worker-2", new UnsupportedOperationException("offline"));
        Thread.sleep(500);
        startServer();
        // The app's next start sends what the last run stored.
        RuntimeEnvironment.getApplication().onCreate();
        collectedCrash("java.lang.IllegalStateException");
        collectedCrash("java.lang.UnsupportedOperationException");
    }

    @Test
    public void aFailedLoginRequestIsLogged() throws Exception {
        Accounts accounts = new Accounts();
        Base.preferences.setBoolean("key_welcome_page_has_shown", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Accounts.until("launch buttons", () -> launch.btnLogin.getVisibility() == android.view.View.VISIBLE);
        launch.btnLogin.performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        LoginParentActivity login = Robolectric.buildActivity(LoginParentActivity.class, next).setup().get();
        // The server goes away before the parent signs in.
        accounts.stop();
        login.phoneInput.setText("501234567");
        login.passwordInput.setText("Secret123");
        login.signInButton.performClick();
        ShadowLog.LogItem[] logged = new ShadowLog.LogItem[1];
        Accounts.until("the logged error", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LIFECYCLE")) {
                if (item.type == Log.ERROR && item.msg.startsWith("Error") && item.throwable != null) logged[0] = item;
            }
            return logged[0] != null;
        });
        assertTrue(logged[0].throwable instanceof IOException);
    }
}
