/*
 * Receives built events through a send method and a save method.
 */
package analytics.events;

import org.json.JSONObject;

public interface EventSink {
    void sendEvent(JSONObject event);

    void saveEvent(JSONObject event);
}
