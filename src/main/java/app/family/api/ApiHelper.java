/*
 * Builds server endpoint URLs and pulls fields out of JSON-array responses from the backend. The
 * verify and request URLs take their host from a remote config setting read through the Context.
 * File URLs are formed from an ApiAction's constant name. Each parsing helper parses the whole
 * response string as a JSONArray and scans its objects. Malformed JSON is rethrown unchecked
 * through sneakyThrow rather than wrapped.
 */
package app.family.api;

import android.content.Context;

import app.ids.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class ApiHelper {


    /**
     * getFileUrl uses the constant names verbatim as endpoint file names, so renaming a constant
     * changes the URL it requests.
     */
    public enum ApiAction {
        addChild2,
        signup3,
        login,
        deleteAccount,
        setHotUser,
        pushFirebaseToParents,
        pushFirebaseToKids,
        _pushAPNsToParents,
        _pushAPNsToKids,
        getUnconnectedList2,
        connectingChild,
        getListOfConversations,
        setChildBlocksJson,
        getChildBlocksJson,
        getChildInfo,
        deleteChild,
        deleteChildByParent,
        clearDataOfChild2,
        updatePermissions2,
        updatePermission,
        upDataMessage,
        upDataUrl,
        autoAddChild
    }


    public static String getVerifyUrl(Context context) {
        return "http://" + RemoteConfig.getStringSetting(context, RemoteConfig.RemoteConfigKey.VERIFY_IP) + "/twilio/verify.php";
    }

    public static String getRequestUrl(Context context) {
        return "http://" + RemoteConfig.getStringSetting(context, RemoteConfig.RemoteConfigKey.VERIFY_IP) + "/twilio/request.php";
    }

    /**
     * For example, addChild2 yields a path ending in /files/addChild2.php.
     */
    public static String getFileUrl(ApiAction action) {
        return "https://backend.example/v2/files/" + action.name() + ".php";
    }

    public static org.json.JSONArray getChildrenArray(String aJSON) {
        final JSONArray levels;
        try {
            levels = new JSONArray(aJSON);
            // Only the first element is checked for "children". An empty array, or a first object
            // without that key, gives null.
            if (levels.length() == 0)
                return null;

            // getJSONObject throws if element 0 is not an object, and that surfaces as an
            // unchecked JSONException.
            final JSONObject jLevel = levels.getJSONObject(0);
            if (jLevel.has("children"))
                return jLevel.getJSONArray("children");
            return null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static org.json.JSONObject getObjectByKey(String aJSON, String key) {
        final JSONArray levels;
        try {
            levels = new JSONArray(aJSON);
            if (levels.length() == 0)
                return null;

            // The first match in array order wins, so when a key appears in several elements the
            // earliest one is returned.
            for (int i = 0; i < levels.length(); i++) {
                final JSONObject jLevel = levels.getJSONObject(i);
                if (jLevel.has(key))
                    return jLevel.getJSONObject(key);
            }
            return null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static int getResultCode(String aJSON) {
        final JSONArray levels;
        try {
            levels = new JSONArray(aJSON);
            // 101 is returned both for an empty array and when no element carries result.code, so
            // callers cannot tell these cases from a server-sent 101.
            if (levels.length() == 0)
                return 101;
            for (int i = 0; i < levels.length(); i++) {
                // Unlike the other helpers, optJSONObject skips non-object elements instead of
                // throwing.
                final JSONObject jLevel = levels.optJSONObject(i);
                if (jLevel == null)
                    continue;
                if (jLevel.has("result")) {
                    final JSONObject jResult = jLevel.getJSONObject("result");
                    if (jResult.has("code"))
                        return jResult.getInt("code");
                }
            }
            return 101;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so the original exception propagates unchanged. The declared
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) t;
    }
}
