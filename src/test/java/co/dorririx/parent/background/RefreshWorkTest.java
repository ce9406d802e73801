package co.dorririx.parent.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.json.JSONArray;
import org.json.JSONObject;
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
import java.util.List;

import app.auth.TokenUtils;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.network.ServerHosts;
import co.dorririx.parent.util.Base;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RefreshWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private WorkManager workManager;
    private TestDriver driver;

    @Before
    public void setUp() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        workManager = WorkManager.getInstance(app);
        driver = WorkManagerTestInitHelper.getTestDriver(app);
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveCids(app, "c1");
        JSONObject auth = new JSONArray(post("signup3", "pID=p1&token=501234567&password=secret1&verify=false"))
                .getJSONObject(0).getJSONObject("auth");
        Base.preferences.putString("key_auth_token", auth.getString("accessToken"));
        Base.preferences.putString("key_auth_refresh_token", auth.getString("refreshToken"));
        post("addChild2", "pID=p1&cID=c1&child_name=Dana");
    }

    @After
    public void tearDown() {
        server.stop();
        ServerHosts.set(null);
    }

    private String post(String script, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v2/files/" + script + ".php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private WorkInfo only(String uniqueName) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(app.getPackageName() + uniqueName).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @Test
    public void hiddenStartRefreshesEveryChild() throws Exception {
        Robolectric.buildActivity(HideService.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RefreshService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(RefreshService.class, started).create();
        for (int i = 0; i < 500 && server.outbox().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, server.outbox().size());
        for (String line : server.outbox()) {
            assertTrue(line, line.startsWith("PUSH to child c1") && line.contains("REFRESH"));
        }
        // The token worker sends the push token on.
        assertEquals(WorkInfo.State.ENQUEUED, only(":refresh-fcm-token-work").getState());
    }

    @Test
    public void restartSchedulesTheConfigRefreshWhichSendsThePushTokenOnceOnline() throws Exception {
        new RestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        WorkInfo info = only(":refresh-fcm-token-work");
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());

        driver.setAllConstraintsMet(info.getId());
        for (int i = 0; i < 500 && !only(":refresh-fcm-token-work").getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, only(":refresh-fcm-token-work").getState());
        // This install's push token reached the child's device and the server.
        String token = ProfileStore.getFirebaseToken(app, "ME");
        assertEquals(token, server.pushToken("501234567"));
        for (int i = 0; i < 500 && server.outbox().isEmpty(); i++) Thread.sleep(20);
        String push = server.outbox().get(0);
        assertTrue(push, push.startsWith("PUSH to child c1") && push.contains("PARENT_TOKEN_FIREBASE")
                && push.contains(AppUtils.base64Decode(token)));
    }

    @Test
    public void tokenWorkerRenewsTheAccessTokenAndAnUnknownRefreshTokenFails() throws Exception {
        String before = Base.preferences.getString("key_auth_token", null);
        TokenUtils.TokenHelpers.scheduleRefresh(app, Base.preferences, false);
        WorkInfo info = only(":refresh-token-work");
        driver.setAllConstraintsMet(info.getId());
        driver.setInitialDelayMet(info.getId());
        String after = Base.preferences.getString("key_auth_token", null);
        assertNotEquals(before, after);
        assertEquals(WorkInfo.State.ENQUEUED, only(":refresh-token-work").getState());

        Base.preferences.putString("key_auth_refresh_token", "not-a-token");
        TokenUtils.TokenHelpers.scheduleRefresh(app, Base.preferences, false);
        info = only(":refresh-token-work");
        driver.setAllConstraintsMet(info.getId());
        driver.setInitialDelayMet(info.getId());
        assertEquals(WorkInfo.State.FAILED, only(":refresh-token-work").getState());
        assertEquals(after, Base.preferences.getString("key_auth_token", null));
    }
}
