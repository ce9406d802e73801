package app.home;

import app.family.api.AppUtils;
import app.helpers.TextFilter;
import app.model.LogEntry;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a social network's activity log, {"items":[{"type","content","timestamp"}]} newest
 * first, into the fragment's entries, with a day header entry (content "_") before the first
 * entry of each day. An empty reply or a failed request shows the empty row.
 */
public final class LogsResponseHandler extends TextHttpResponseHandler {
    public final LogListFragment fragment;

    public LogsResponseHandler(LogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString.isEmpty()) {
            LogListFragment.showLogs(fragment, null);
            return;
        }
        ArrayList<LogEntry> entries = fragment.logs;
        String lastDay = "";
        try {
            JSONArray items = new JSONObject(responseString).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.getJSONObject(i);
                LogEntry entry = new LogEntry();
                entry.type = object.getString("type");
                entry.content = object.getString("content");
                entry.timestamp = AppUtils.convertGmtToLocal(object.getString("timestamp"));
                String day = AppUtils.formatDateOnly(entry.timestamp);
                if (!lastDay.equals(day)) {
                    LogEntry header = new LogEntry();
                    header.content = "_";
                    header.timestamp = entry.timestamp;
                    entries.add(header);
                    lastDay = day;
                }
                entries.add(entry);
            }
        } catch (Exception e) {
            // The entries read before a bad one are still shown.
            e.printStackTrace();
            TextFilter.logException(e);
        }
        LogListFragment.showLogs(fragment, entries);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogListFragment.showLogs(fragment, null);
        TextFilter.handleLoadError(fragment.getActivity(), responseString, throwable);
    }
}
