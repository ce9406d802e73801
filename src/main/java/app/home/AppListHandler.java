package app.home;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.TextFilter;
import model.AppItem;
import contacts.ContactLookup;
import co.dorririx.parent.panel.ListViewActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses installed apps into day-grouped rows; null is passed to showApps for an empty body or a
 * failed request.
 */
public final class AppListHandler extends TextHttpResponseHandler {

    public final ListViewActivity activity;

    public AppListHandler(ListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {

        if (response.isEmpty()) {
            ListViewActivity.showApps(activity, null);
            return;
        }

        ArrayList<AppItem> items = new ArrayList<>();

        try {
            final JSONObject jsonObj = new JSONObject(response);
            final JSONArray itemsArray = jsonObj.getJSONArray("items");

            for (int i = 0; i < itemsArray.length(); i++) {
                final JSONObject jsonObject = itemsArray.getJSONObject(i);
                // Entries with an empty name are skipped completely and do not start a day header.
                if (!jsonObject.getString("name").isEmpty()) {
                    final String timeStamp = AppUtils.convertGmtToLocal(jsonObject.getString("installed_time"));
                    final AppItem item = new AppItem();
                    item.name = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("name"));
                    item.id = ContactLookup.lookupName(activity, activity.childId, jsonObject.getString("pack"));
                    item.date = timeStamp;
                    item.isHeader = false;
                    item.iconUrl = AppUtils.getAppIconUrl(activity, item.id);

                    // Each app's name is stored under its package name as the app is parsed.
                    ProfileStore.saveProfileApps(activity, item.id, item.name);

                    final String timeGroup = AppUtils.formatDateOnly(timeStamp);

                    // Insert a header row whenever the day changes.
                    if (!activity.lastDate.equals(timeGroup)) {
                        final AppItem headerItem = new AppItem();
                        headerItem.date = timeStamp;
                        // An id of "_" marks the header row.
                        headerItem.id = "_";
                        headerItem.isHeader = false;
                        items.add(headerItem);
                        activity.lastDate = timeGroup;
                    }
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // After a parse failure the exception is logged, and the items parsed so far are still
            // shown.
            e.printStackTrace();
            TextFilter.logException(e);
        }

        ListViewActivity.showApps(activity, items);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        ListViewActivity.showApps(activity, null);
    }
}
