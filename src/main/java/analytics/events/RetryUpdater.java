/*
 * Increments the retry_cnt field of a serialized event when the tracker's retryEnabled flag is
 * set; EventTracker registers it with its sink.
 */
package analytics.events;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetryUpdater implements EventTransformer {
    public final EventTracker tracker;

    public final String updateRetryCounter(String jsonEvent) {
        if (tracker.retryEnabled) {
            try {
                JSONObject evt = new JSONObject(jsonEvent);
                if (evt.has("retry_cnt")) {
                    evt.put("retry_cnt", evt.optInt("retry_cnt") + 1);
                }
                // On a parse error jsonEvent is never reassigned, so the input string is returned
                // unchanged.
                jsonEvent = evt.toString();
            } catch (JSONException ignored) {
                Log.e("EventTracker", "Error to update retry and event counters");
            }
        }
        return jsonEvent;
    }

    public RetryUpdater(EventTracker tracker) {
        this.tracker = tracker;
    }
}
