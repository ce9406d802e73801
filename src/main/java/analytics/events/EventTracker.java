/*
 * Records error events for the analytics pipeline. The constructor creates a DefaultEventBuilder,
 * restores a stored gaid and registers a RetryUpdater with the sink. trackError advances the
 * builder's counter and builds the event, using the gaid as user_id2 and the error details as
 * exdata. It then merges extraParams into the event and hands it to the sink's saveEvent.
 */
package analytics.events;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import i3.AppPreferences;
import app.analytics.Analytics;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {
    public final EventSink sink;
    public final EventBuilder eventBuilder;
    /**
     * Key-value pairs copied into every event by addExtraParams; keys must be Strings, or the cast
     * there throws.
     */
    public final HashMap extraParams;
    public boolean retryEnabled;
    public String gaid;

    public EventTracker(Analytics.EventQueue sink, Application application) {
        this.retryEnabled = false;
        new ArrayList();
        this.extraParams = new HashMap();
        this.sink = sink;
        this.eventBuilder = new DefaultEventBuilder(application);
        AppPreferences prefs = AppPreferences.getInstance(application);
        String gaid2 = prefs.preferences.getString("gaid", "");
        // An empty stored value leaves gaid null, so events then carry no user_id2.
        if (!TextUtils.isEmpty(gaid2)) {
            this.gaid = gaid2;
        }
        sink.flushWith(new RetryUpdater(this));
        System.currentTimeMillis();
    }

    public final void addExtraParams(JSONObject event) throws JSONException {
        Iterator it = this.extraParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            // Entries overwrite any field the builder already set under the same key.
            event.put((String) next.getKey(), next.getValue());
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        String stackTrace;
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            stackTrace = writer.toString();
        } else {
            stackTrace = "";
        }
        // Caps the result at exactly 8000 characters: 7976 are kept, plus the 24-character suffix.
        // A null throwable yields an empty string.
        if (stackTrace.length() > 8000) {
            StringBuilder sb = new StringBuilder();
            sb.append(stackTrace.substring(0, 7976));
            sb.append(" [stack trace too large]");
            return sb.toString();
        }
        return stackTrace;
    }

    public final void trackError(String threadName, final String eventName, String error, String serverStack, final boolean fatal) {
        final EventBuilder eventBuilder = this.eventBuilder;
        // The cast requires eventBuilder to be a DefaultEventBuilder, which the constructor
        // guarantees.
        final DefaultEventBuilder defaultEventBuilder = (DefaultEventBuilder) eventBuilder;
        defaultEventBuilder.incrementEventCounter();

        JSONObject errEx = new JSONObject();

        try {
            // An empty or null message is replaced; for example, fatal=true with an empty error
            // gives "Fatal Error".
            if (TextUtils.isEmpty(error)) {
                error = fatal ? "Fatal Error" : "Error";
            }
            errEx.put("message", error);
            errEx.put("thread", threadName);
            errEx.put("stack", serverStack);
            final HashMap params = new HashMap(2);
            params.put("event_group", fatal ? "fatal_error" : "error");
            params.put("event_name", eventName);
            final String gaid = this.gaid;
            final JSONObject newEvent = defaultEventBuilder.buildEvent(params, gaid, errEx);
            addExtraParams(newEvent);
            sink.saveEvent(newEvent);
        } catch (JSONException oops) {
            Log.w("ERROR", oops);
        }
    }
}
