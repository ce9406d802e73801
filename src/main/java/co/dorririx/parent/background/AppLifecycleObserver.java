/*
 * Tracks the app moving between foreground and background through lifecycle callbacks on one
 * shared instance. On start it saves a refocus timestamp in preferences and sends a refocus event.
 * On stop it saves a close timestamp and reports the milliseconds elapsed since the saved refocus
 * time.
 */
package co.dorririx.parent.background;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import co.dorririx.parent.util.Base;

import kotlin.collections.MapsKt;

import app.helpers.AnalyticsTracker;

import java.util.HashMap;

import app.logging.Logger2;

import kotlin.Pair;

public final class AppLifecycleObserver implements LifecycleObserver {

    /**
     * The private constructor makes this the only instance, and it must be added to a lifecycle
     * owner for the callbacks to fire.
     */
    public static final AppLifecycleObserver INSTANCE = new AppLifecycleObserver();

    private AppLifecycleObserver() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackgrounded() {
        Logger2.log("App to Backgrounded", "LIFECYCLE");
        Base.preferences.putLong("key_app_close_time", System.currentTimeMillis());
        // Time spent in the app since it last came to the foreground
        long timeInApp = System.currentTimeMillis() - Base.preferences.getSharedPreferences().getLong("key_app_refocus_time", -1L);
        Pair<String, Long> timePair = new Pair<>("time_in_app", timeInApp);
        HashMap<String, Object> properties = new HashMap<>(MapsKt.mapCapacity(1));
        properties.put(timePair.getFirst(), timePair.getSecond());
        AnalyticsTracker.trackEvent("app_lost_focus", properties);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForeground() {
        Logger2.log("Launch App to Foreground", "LIFECYCLE");
        Base.preferences.putLong("key_app_refocus_time", System.currentTimeMillis());
        AnalyticsTracker.trackEvent("app_refocus", null);
    }
}
