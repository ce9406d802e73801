package home;

import app.family.api.AppUtils;
import app.helpers.TextFilter;

import co.dorririx.parent.panel.TimelineActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import model.FeedItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a child's feed for the timeline screen, {"items":[{"dt","feed","type"}]} newest first,
 * into the screen's rows, with a day header row ("_" as data and type) before the first row of
 * each day. An empty reply or a failed request shows the single blank row.
 */
public final class TimelineResponseHandler extends TextHttpResponseHandler {
    public final TimelineActivity activity;

    public TimelineResponseHandler(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString.isEmpty()) {
            TimelineActivity.populateList(activity, null);
            return;
        }
        readFeed(responseString, activity.childId, activity.items);
        TimelineActivity.populateList(activity, activity.items);
    }

    /**
     * Adds the feed rows of the reply to the list. The rows read before a bad one are kept.
     */
    public static void readFeed(String reply, String childId, ArrayList<FeedItem> items) {
        String lastDay = "";
        try {
            JSONArray itemsArray = new JSONObject(reply).getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject object = itemsArray.getJSONObject(i);
                FeedItem item = new FeedItem();
                item.timestamp = AppUtils.convertGmtToLocal(object.getString("dt"));
                item.data = object.getString("feed");
                item.type = object.getString("type");
                item.cid = childId;
                String day = AppUtils.formatDateOnly(item.timestamp);
                if (!lastDay.equals(day)) {
                    FeedItem header = new FeedItem("_", "_");
                    header.timestamp = item.timestamp;
                    items.add(header);
                    lastDay = day;
                }
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TimelineActivity.populateList(activity, null);
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingSnackbar.dismiss();
    }
}
