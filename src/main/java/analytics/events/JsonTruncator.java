/*
 * Shrinks a JSON object whose serialized form exceeds 8000 bytes. The work is done on a copy. It
 * repeatedly finds the member with the largest serialized value and cuts a String value just
 * enough to fit, appending a <TRUNC> marker. Any other member is removed outright.
 */
package analytics.events;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTruncator {

    public static final JSONObject truncate(JSONObject jo) {
        // Objects under the limit are returned as the same instance, so callers can compare sizes
        // to detect truncation.
        if (jo.toString().getBytes().length < 8000) {
            return jo;
        }

        JSONObject tmp;
        try {
            tmp = new JSONObject(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            tmp = null;
        }

        if (tmp == null) {
            return jo;
        }

        while (tmp.toString().getBytes().length > 8000) {
            // find the key whose value is largest when serialized
            String maxKey = null;
            int maxSize = 0;
            for (Iterator<String> keys = tmp.keys(); keys.hasNext(); ) {
                String k = keys.next();
                int sz = String.valueOf(tmp.opt(k)).getBytes().length;
                if (maxKey == null || sz > maxSize) {
                    maxSize = sz;
                    maxKey = k;
                }
            }

            if (maxKey == null) {
                return tmp;
            }

            Object val = tmp.opt(maxKey);
            if (val instanceof String) {
                String prev = (String) val;
                // The excess includes the 7-byte marker: at 8100 bytes the string loses 107 bytes,
                // then gains the marker, bringing the total to about 8000.
                int excess = tmp.toString().getBytes().length - 8000 + "<TRUNC>".getBytes().length;
                // A string shorter than the excess cannot be cut enough, so the key is removed
                // instead.
                if (excess <= prev.getBytes().length) {
                    String nval = (new String(Arrays.copyOfRange(prev.getBytes(), 0, prev.getBytes().length - excess))).concat("<TRUNC>");
                    try {
                        tmp.put(maxKey, nval);
                        continue;
                    } catch (JSONException e) {
                        // fall through and drop the key
                    }
                }
            } else if (val instanceof JSONObject) {
                return truncate((JSONObject) val);
            }

            tmp.remove(maxKey);
        }

        return tmp;
    }
}
