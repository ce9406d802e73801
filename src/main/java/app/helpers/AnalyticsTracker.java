/*
 * Sends one analytics event to up to three sinks. trackEvent copies its map into an EventParams
 * JSON object for IterableManager and into a string Bundle for Firebase Analytics. It passes the
 * map unchanged to AppsFlyer only when the event name is in the fixed set from getTrackedEvents.
 * trackFoulEvent reports a key/value pair as an AppsFlyer "Fouls" event, using
 * TextFilter.findBadWord to cut a "Bad Word" value down to the matched word or drop it. It also
 * sends the pair to Firebase and IterableManager with the key as event name. trackSingleEvent
 * wraps one value in a map keyed by the event name.
 */
package app.helpers;

import android.os.Bundle;

import co.dorririx.parent.util.Base;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.events.EventParams;
import app.experiments.IterableManager;
import app.logging.Logger2;

public final class AnalyticsTracker {
    /**
     * Builds a new set of seventeen names on every call, so each trackEvent allocates it again.
     * Only categories that equal one of these exactly, including case, reach AppsFlyer.
     */
    public static HashSet<String> getTrackedEvents() {
        HashSet<String> trackedEvents = new HashSet();
        trackedEvents.add("app_install");
        trackedEvents.add("signup_start");
        trackedEvents.add("signup_success");
        trackedEvents.add("new_child_start");
        trackedEvents.add("new_child_details");
        trackedEvents.add("new_child_pair");
        trackedEvents.add("new_child_pair_done");
        trackedEvents.add("offer_plan");
        trackedEvents.add("new_child_send_link");
        trackedEvents.add("new_child_success");
        trackedEvents.add("pay_start");
        trackedEvents.add("pay_cancel");
        trackedEvents.add("login_success");
        trackedEvents.add("pay_success");
        trackedEvents.add("pay_failed");
        trackedEvents.add("subscription_cancel");
        trackedEvents.add("subscription_pay");
        return trackedEvents;
    }

    public static void trackEvent(String category, Map<String, Object> map) {
        Logger2.debug("Event: " + category + ", map:" + map, "EVENTS_TRACK");
        try {
            // A null map still produces an Iterable event with null params and an empty Firebase
            // bundle, and AppsFlyer is handed the null map.
            if (map != null) {
                JSONObject params = new EventParams().params;
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // A value that JSONObject rejects, such as a NaN or infinite Double, is
                    // skipped after its trace is printed, so the other entries are still sent.
                    try {
                        params.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                IterableManager.INSTANCE.trackEvent(params, category);
            } else {
                IterableManager.INSTANCE.trackEvent(null, category);
            }
            Bundle bundle = new Bundle();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Every value is flattened with toString. A null value throws here; the outer
                    // catch logs it, so Firebase and AppsFlyer are skipped although Iterable has
                    // already been called.
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
            Base.firebaseAnalytics.logEvent(category, bundle);
            if (getTrackedEvents().contains(category)) {
                AppsFlyerLib.getInstance().logEvent(Base.getInstance(), category, map);
            }
        } catch (Exception e) {
            // Failures in any sink are logged here instead of being thrown to the caller.
            Logger2.error("Error track event:" + category + ", data:" + map, "ANALYTICS", e);
        }
    }

    public static void trackFoulEvent(String key, String value) {
        Logger2.debug("Event: key=" + key + ", value=" + value, "EVENTS_TRACK");
        // For "Bad Word" only the matched word goes to AppsFlyer, not the whole text, and nothing
        // goes there when no word matches. value must be non-null here because findBadWord calls
        // isEmpty on it.
        if ("Bad Word".equals(key)) {
            String badWord = TextFilter.findBadWord(value);
            if (!badWord.isEmpty()) {
                HashMap<String, Object> eventValues = new HashMap<>();
                eventValues.put(key, badWord);
                AppsFlyerLib.getInstance().logEvent(Base.getInstance(), "Fouls", eventValues);
            }
        } else {
            HashMap<String, Object> eventValues = new HashMap<>();
            eventValues.put(key, value);
            AppsFlyerLib.getInstance().logEvent(Base.getInstance(), "Fouls", eventValues);
        }
        // Firebase and Iterable receive the raw value whatever the AppsFlyer branch did, and both
        // use the key itself as the event name.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        Base.firebaseAnalytics.logEvent(key, bundle);
        IterableManager tracker = IterableManager.INSTANCE;
        EventParams params = new EventParams();
        params.put(key, value);
        tracker.trackEvent(params.params, key);
    }

    /**
     * Example: trackSingleEvent("offer_plan", "x") sends event offer_plan with {offer_plan: x},
     * and since offer_plan is in the tracked set it also reaches AppsFlyer.
     */
    public static void trackSingleEvent(String category, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(category, value);
        trackEvent(category, map);
    }
}
