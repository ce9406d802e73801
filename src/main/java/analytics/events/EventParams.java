package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject. put only prints a JSONException, leaving that key unchanged.
 */
public final class EventParams {
    public final JSONObject params;

    public final void put(String key, String value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public EventParams() {
        this.params = new JSONObject();
    }
}
