package co.dorririx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.handlers.RunAppCoroutine;
import app.ids.RemoteConfig;
import app.network.ServerHosts;
import co.dorririx.parent.termination.AppTerminationActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import standin.server.StandInServer;

/** The start's config run (RunAppCoroutine): the stored config from the server, the remote config, the update gate. */
@RunWith(RobolectricTestRunner.class)
public class StartConfigTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
        ServerHosts.set(null);
    }

    private static LaunchActivity runApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(launch), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new RunAppCoroutine(launch).invoke(cont));
        return launch;
    }

    /** The activity the run opened after its fetches, or null within 5 s. */
    private static Intent opened(LaunchActivity launch, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(launch).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theStoredConfigIsFetchedFromTheServerAndRead() throws Exception {
        assertEquals(-1, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.APP_VERSION));
        LaunchActivity launch = runApp();
        assertNotNull("no screen after the fetches", opened(launch, AppTerminationActivity.class));
        assertEquals(430, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.APP_VERSION));
        assertEquals(3, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.RATE_US_SHOW_COUNT));
        assertEquals(72, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H));
        assertEquals("", RemoteConfig.getStringSetting(ctx, RemoteConfig.RemoteConfigKey.SKIP_CODES));
    }

    @Test
    public void withoutTheServerTheStoredConfigStaysAndTheStartGoesOn() throws Exception {
        server.stop();
        LaunchActivity launch = runApp();
        assertNotNull("no screen after the fetches", opened(launch, AppTerminationActivity.class));
        assertEquals(-1, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.APP_VERSION));
        assertEquals(-1, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.RATE_US_SHOW_COUNT));
    }

    @Test
    public void aStoredMandatoryVersionFromThisOneAsksForTheUpdateOnly() throws Exception {
        // Offline, so that the launch's own config fetch leaves the stored value.
        server.stop();
        RemoteConfig.INSTANCE.setIntSetting(RuntimeEnvironment.getApplication(), RemoteConfig.RemoteConfigKey.MANDATORY_FROM, 430);
        LaunchActivity launch = runApp();
        assertNull(opened(launch, AppTerminationActivity.class));
        assertNotNull("no update dialog", ShadowDialog.getLatestDialog());
        assertEquals(-1, RemoteConfig.getIntSetting(ctx, RemoteConfig.RemoteConfigKey.APP_VERSION));
    }
}
