package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject. put only prints a JSONException, leaving that key unchanged; it returns this
 * wrapper so that puts can be chained.
 */
public final class EventParams {
    public final JSONObject params;

    public final EventParams put(String key, String value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventParams() {
        this.params = new JSONObject();
    }
}
