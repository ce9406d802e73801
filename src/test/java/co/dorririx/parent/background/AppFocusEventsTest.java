package co.dorririx.parent.background;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import androidx.startup.InitializationProvider;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;

/** The app coming to the foreground and leaving it is tracked, with the time spent in the app. */
@RunWith(RobolectricTestRunner.class)
public class AppFocusEventsTest {

    private static boolean tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IterableApi")) {
            if (item.msg.startsWith("track " + event + " ")) return true;
        }
        return false;
    }

    @Test
    public void foregroundAndBackgroundAreTrackedWithTheTimeInTheApp() {
        // What Android does at the process start: the manifest's startup provider starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, "co.dorririx.parents.androidx-startup");
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the Iterable user is set
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("no app_refocus", tracked("app_refocus"));
        long refocus = Base.preferences.getSharedPreferences().getLong("key_app_refocus_time", -1L);
        assertTrue(refocus > 0);

        launch.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("no app_lost_focus", tracked("app_lost_focus"));
        assertTrue(Base.preferences.getSharedPreferences().getLong("key_app_close_time", -1L) >= refocus);
    }
}
