package app.analytics;

import android.app.Application;
import android.content.Context;

import analytics.events.EventTracker;

/**
 * Where the analytics events go, and the two parts that CrashHandler reports a crash through: the
 * event queue (the reporter) and the tracker that builds the error events into it.
 */
public final class AnalyticsConfig {

    /** The collector of the analytics events; ServerHosts points its host at another server. */
    public static final String COLLECTOR_URL = "https://collector.example/";

    private AnalyticsConfig() {
    }

    public static Analytics.EventQueue createReporter(Context context) {
        return new Analytics.EventQueue(context, COLLECTOR_URL);
    }

    public static EventTracker createSink(Context context, Analytics.EventQueue reporter) {
        return new EventTracker(reporter, (Application) context.getApplicationContext());
    }
}
