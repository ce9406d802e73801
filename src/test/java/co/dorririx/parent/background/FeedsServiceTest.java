package co.dorririx.parent.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.crypto.ProfileStore;
import app.callbacks.KidsListFragment;
import app.network.ServerHosts;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.main.WindowActivity;
import model.FeedItem;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, null);
        // the kids list is loaded from the server when the main screen opens
        KidsListFragment.children.clear();
        KidsListFragment.connectedFlags.clear();
        ServerHosts.set("http://127.0.0.1:" + server.port());
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveCids(app, "c1");
        post("signup3", "pID=p1&token=501234567&password=secret1&verify=false");
        post("addChild2", "pID=p1&cID=c1&child_name=Dana");
    }

    @After
    public void tearDown() {
        server.stop();
        ServerHosts.set(null);
    }

    private void post(String script, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v2/files/" + script + ".php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    private FeedsService startService() {
        return Robolectric.buildService(FeedsService.class, new Intent(app, FeedsService.class)).create().startCommand(0, 1).get();
    }

    /** Runs the first poll (3 s after start) and waits for its reply to be handled. */
    private void poll(FeedsService service, int expectedNotifications) throws InterruptedException {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 500 && notifications().size() < expectedNotifications; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void mainScreenStartsPollingAndAChildsEventBecomesANotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the main screen started no service", started);
        assertEquals(FeedsService.class.getName(), started.getComponent().getClassName());

        server.addEvent("c1", "BATTEY_15", "15", null);
        FeedsService service = startService();
        poll(service, 1);

        assertEquals(1, notifications().size());
        assertEquals("Battery below 15", shadowOf(notifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void switchedOffAlertsRaiseNothingAndHandledEventsAreNotRepeated() throws Exception {
        ProfileStore.saveSettingKey(app, FeedItem.FeedType.BATTEY_15, false);
        server.addEvent("c1", "BATTEY_15", "15", null);
        server.addEvent("c1", "REBOOT", "", null);
        FeedsService service = startService();
        poll(service, 1);
        assertEquals(1, notifications().size());

        // The next poll sends the stamp of the last reply: the same events do not come again.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, notifications().size());
        assertTrue(service.requestParams.has("dt"));
    }

    @Test
    public void sosEventOpensTheAlertWindow() throws Exception {
        server.addEvent("c1", "S.O.S", android.util.Base64.encodeToString("32.0853,34.7818".getBytes(), android.util.Base64.NO_WRAP), null);
        FeedsService service = startService();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent window = null;
        for (int i = 0; i < 500 && window == null; i++) {
            ShadowLooper.idleMainLooper();
            window = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no window opened", window);
        assertEquals(WindowActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("sos", window.getStringExtra("window"));
        assertEquals("c1", window.getStringExtra("cID"));
        assertEquals("32.0853,34.7818", window.getStringExtra("location"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
