/*
 * Assembles analytics event JSON objects carrying app, device and session identifiers. The
 * constructor fixes a per-instance session id, loads or creates a persisted install id, restores
 * the event counter from preferences and reads the Android ID. Callers bump the counter with
 * incrementEventCounter before calling buildEvent. buildEvent stamps these values and a UTC
 * timestamp into a new object and attaches optional extra data, shrunk by JsonTruncator.
 */
package analytics.events;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import i3.AppPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultEventBuilder implements EventBuilder {
    public final Application application;
    public final String sessionId;
    /**
     * Formats client_date as ISO 8601 with milliseconds; the literal Z is only correct because the
     * time zone is forced to UTC on the next line.
     */
    public final SimpleDateFormat dateFormat;
    public String installId;
    public int eventCounter;
    public final String packageName;
    public String userId;
    public boolean includeCounters = false;

    public DefaultEventBuilder(Application application) {
        this.application = application;
        this.sessionId = UUID.randomUUID().toString();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        AppPreferences prefs = AppPreferences.getInstance(application);
        this.installId = prefs.preferences.getString("install_id", "");
        // The install id is generated once and stored, so it survives restarts, while sessionId
        // changes with every new builder.
        if (TextUtils.isEmpty(this.installId)) {
            this.installId = UUID.randomUUID().toString();
            AppPreferences prefs2 = AppPreferences.getInstance(application);
            String installIdStr = this.installId;
            prefs2.preferences.edit().putString("install_id", installIdStr).apply();
        }
        AppPreferences prefs3 = AppPreferences.getInstance(application);
        this.eventCounter = prefs3.preferences.getInt("event_counter", 0);
        this.packageName = application.getPackageName();
        try {
            ContentResolver contentResolver = application.getContentResolver();
            // If this throws, userId stays null, and buildEvent's put of a null value leaves
            // user_id out of the event.
            this.userId = Settings.Secure.getString(contentResolver, "android_id");
        } catch (Exception e) {
            Log.w("EventTracker", "Error get userId2", e);
        }
    }

    public final void incrementEventCounter() {
        // Wraps to zero instead of overflowing; the new value is written back on each call so the
        // count carries across restarts.
        if (this.eventCounter >= Integer.MAX_VALUE) {
            this.eventCounter = 0;
        } else {
            this.eventCounter++;
        }
        AppPreferences prefs = AppPreferences.getInstance(application);
        int cnt = this.eventCounter;
        prefs.preferences.edit().putInt("event_counter", cnt).apply();
    }

    public final JSONObject buildEvent(HashMap params, String userId2, JSONObject exData) throws JSONException {
        Context context = this.application;
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ERROR", e);
            // A version of -1 marks a failed lookup of the app's own package instead of failing
            // the whole event.
            versionCode = -1;
        }
        JSONObject newExEvent = new JSONObject();
        // The caller's event_group becomes event_name in the output, and the caller's event_name
        // goes to string_value, which is omitted when null.
        newExEvent.put("event_name", params.get("event_group"));
        String eventName = (String) params.get("event_name");
        if (eventName != null) {
            newExEvent.put("string_value", eventName);
        }

        newExEvent.put("app_name", this.packageName);
        newExEvent.put("app_ver", versionCode);
        newExEvent.put("os", "android");
        newExEvent.put("os_ver", Build.VERSION.SDK_INT);
        newExEvent.put("protocol_ver", 1.8);
        newExEvent.put("session_id", this.sessionId);
        newExEvent.put("install_id", this.installId);
        newExEvent.put("client_date", this.dateFormat.format(System.currentTimeMillis()));
        newExEvent.put("level", 1);
        newExEvent.put("user_id", this.userId);
        if (userId2 != null) {
            newExEvent.put("user_id2", userId2);
        }
        if (this.includeCounters) {
            newExEvent.put("event_cnt", this.eventCounter);
            newExEvent.put("retry_cnt", 0);
        }
        if (exData != null) {
            JSONObject truncLog = JsonTruncator.truncate(exData);
            // Sizes are compared in default-charset bytes; for example, 9000 bytes reduced to 7990
            // gives a trunc value of 1010, added to the truncated copy after measuring, so the
            // field itself is not counted.
            int origSize = exData.toString().getBytes().length;
            int truncSize = truncLog.toString().getBytes().length;
            if (truncSize < origSize) {
                try {
                    truncLog.putOpt("trunc", origSize - truncSize);
                } catch (JSONException e2) {
                    Log.e("EventTracker", "Error put 'trunc' field", e2);
                }
            }
            // exdata is stored as a serialized string, not as a nested object.
            newExEvent.put("exdata", truncLog.toString());
        }
        return newExEvent;
    }
}
