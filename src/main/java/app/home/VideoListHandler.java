package app.home;

import app.family.api.AppUtils;
import app.items.VideoItem;
import contacts.ContactLookup;
import co.dorririx.parent.panel.ListViewActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses watched videos into day-grouped rows; null is passed to showYoutube for an empty body or
 * a failed request.
 */
public final class VideoListHandler extends TextHttpResponseHandler {
    public final ListViewActivity activity;

    public VideoListHandler(ListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (response.isEmpty()) {
            ListViewActivity.showYoutube(activity, null);
            return;
        }

        ArrayList<VideoItem> items = new ArrayList<>();

        try {
            final JSONObject jsonObj = new JSONObject(response);
            final JSONArray itemsArray = jsonObj.getJSONArray("items");

            for (int i = 0; i < itemsArray.length(); i++) {
                final JSONObject jsonObject = itemsArray.getJSONObject(i);
                final String timeStamp = AppUtils.convertGmtToLocal(jsonObject.getString("dt"));
                final VideoItem item = new VideoItem();
                item.date = timeStamp;
                item.videoId = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("v_watch"));
                // The thumbnail URL is built from the decoded video id, so it depends on
                // decodeField returning the plain id.
                item.thumbnailUrl = "https://img.youtube.com/vi/" + item.videoId + "/mqdefault.jpg";
                item.channel = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("channel"));
                item.duration = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("duration"));
                item.title = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("title"));

                final String timeGroup = AppUtils.formatDateOnly(timeStamp);

                // Insert a header row whenever the day changes.
                if (!activity.lastDate.equals(timeGroup)) {
                    final VideoItem headerItem = new VideoItem();
                    headerItem.date = timeStamp;
                    headerItem.videoId = "_";
                    items.add(headerItem);
                    activity.lastDate = timeGroup;
                }
                items.add(item);
            }
        } catch (Exception e) {
            // Items parsed before a failure are still passed to showYoutube.
            e.printStackTrace();
        }

        ListViewActivity.showYoutube(activity, items);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        ListViewActivity.showYoutube(activity, null);
    }
}
