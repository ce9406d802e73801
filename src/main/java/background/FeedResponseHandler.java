package background;

import co.dorririx.parent.background.FeedsService;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.helpers.TextFilter;
import model.FeedItem;

/**
 * The reply of the feed poll: {"dt":"&lt;stamp&gt;","items":[{"cid","type","data","dt"}]}. Each item
 * goes to FeedsService.handleFeed. The stamp is saved where ProfileStore.getFeedsUpdate reads it
 * (profile_data/feeds_update) and sent as "dt" by the next poll, which runs 30 s after this reply,
 * whether it came or failed, unless the service was destroyed meanwhile.
 */
public final class FeedResponseHandler extends TextHttpResponseHandler {

    public final FeedsService service;

    public FeedResponseHandler(FeedsService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject reply;
        try {
            reply = new JSONObject(responseString);
        } catch (JSONException e) {
            TextFilter.logException(e);
            return;
        }
        JSONArray items = reply.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            FeedItem feed = new FeedItem(item.optString("type"), item.optString("data"));
            feed.cid = item.optString("cid");
            feed.timestamp = item.optString("dt");
            // One item whose data does not have the expected parts must not stop the others.
            try {
                FeedsService.handleFeed(service, feed);
            } catch (RuntimeException e) {
                TextFilter.logException(e);
            }
        }
        String dt = reply.optString("dt");
        if (!dt.isEmpty()) {
            FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(service), "profile_data"), "feeds_update", dt);
            service.requestParams.remove("dt");
            service.requestParams.put("dt", dt);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (service.scheduled) {
            service.schedulePoll(30000);
        }
    }
}
