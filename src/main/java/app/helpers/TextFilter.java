/*
 * Text and error helpers. findBadWord normalises text and looks for a whole-word match, first in
 * the current child's base64 word list from Base and then in Base.uniqueStrings. The other methods
 * build or read a {"msg": ...} JSON string, report load errors and log exceptions.
 */
package app.helpers;

import android.app.Activity;
import android.text.TextUtils;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callbacks.KidsListFragment;
import app.family.api.AppUtils;
import app.logging.Logger2;
import app.netstate.NoNetworkActivity;

public final class TextFilter {

    public static String findBadWord(String text) {
        // text must be non-null, and an empty string matches nothing.
        if (text.isEmpty()) {
            return "";
        }

        // Digits 1-9 and the listed punctuation are removed rather than turned into spaces, so
        // "a,b" becomes "ab" while 0 is kept. Line separators become spaces so words on separate
        // lines can still match.
        String cleanedText = text
                .replaceAll("[1-9]", "")
                .replaceAll("[*~`'!@#$%^&()\\-_=+|?><:;,.]", "")
                .toLowerCase()
                .replaceAll(System.getProperty("line.separator"), " ");

        ArrayList<String> badWords = Base.getBadWords(KidsListFragment.pendingChildId);
        for (int i = 0; i < badWords.size(); i++) {
            String word = AppUtils.base64Decode(badWords.get(i)).toLowerCase();
            // A word counts only as a whole word: between spaces, at the start or end, or as the
            // whole text. For example, "foo bar" matches the word "bar" but "foobar" does not.
            if (cleanedText.contains(" " + word + " ") || cleanedText.endsWith(" " + word) || cleanedText.startsWith(word + " ") || cleanedText.compareToIgnoreCase(word) == 0) {
                return word;
            }
        }

        // Entries here are compared as stored, without decoding or lowercasing. Because
        // cleanedText is lower case, an entry with upper-case letters can match only in the
        // whole-text case.
        for (int j = 0; j < Base.uniqueStrings.size(); j++) {
            String entry = Base.uniqueStrings.get(j);
            if (cleanedText.contains(" " + entry + " ") || cleanedText.endsWith(" " + entry) || cleanedText.startsWith(entry + " ") || cleanedText.compareToIgnoreCase(entry) == 0) {
                return entry;
            }
        }
        return "";
    }

    public static String errorJson(int errorCode) {
        // Example: 404 gives {"msg":"404"}, which extractMessage reads back as "404".
        return "{\"msg\":\"" + errorCode + "\"}";
    }

    public static void handleLoadError(Activity activity, String result, Throwable error) {
        // A null result is treated as no network. The activity's snackbar is shown if it has one,
        // otherwise a toast; any other result is logged with the error.
        if (result == null) {
            if (activity instanceof NoNetworkActivity) {
                NoNetworkActivity noNetworkActivity = (NoNetworkActivity) activity;
                if (noNetworkActivity.noNetworkSnackbar != null) {
                    noNetworkActivity.noNetworkSnackbar.show();
                    return;
                }
            }
            String noNetwork = activity.getString(R.string.no_network_connections);
            AppUtils.showToast(activity, noNetwork);
            return;
        }
        Logger2.error("Error retry load data", "ACCOUNT", error);
    }

    public static String extractMessage(String json) {
        String msg;
        try {
            JSONObject jObject = new JSONObject(json);
            msg = jObject.getString("msg");
        } catch (Exception e) {
            // Invalid JSON and a missing msg key both give an empty string.
            return "";
        }
        return msg;
    }

    public static boolean containsBadWord(String word) {
        // word must be non-null because findBadWord calls isEmpty on it.
        return !TextUtils.isEmpty(findBadWord(word));
    }

    public static void logException(Exception e) {
        Logger2.error("Error occurred", "ACCOUNT", e);
    }
}
