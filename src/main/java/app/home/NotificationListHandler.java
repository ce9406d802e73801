package app.home;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.helpers.ErrorLogger;
import app.model.ConversationItem;
import co.dorririx.parent.panel.ListViewActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationListHandler extends TextHttpResponseHandler {

    public final ListViewActivity activity;
    public final ProfileStore.AppCategory holder;
    public final String appName;

    public NotificationListHandler(ListViewActivity activity, ProfileStore.AppCategory holder) {
        this.activity = activity;
        this.holder = holder;
        this.appName = "WhatsApp";
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (activity.snackbar.isShown()) {
            activity.snackbar.dismiss();
        }

        // The previous last-update value is read and saved before it is overwritten with the
        // current time, so the earlier timestamp is kept.
        ProfileStore.saveLastUpdate(activity, holder, activity.childId, ProfileStore.getLastUpdate(activity, holder, activity.childId));
        ProfileStore.saveLastUpdate(activity, holder, activity.childId,
                AppUtils.currentUtcDateTime());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            // Only an error reply is an array with a result code; the conversation list is an
            // object.
            int result = response.startsWith("[") ? ApiHelper.getResultCode(response) : 100;
            // A non-success result code only shows a message; parsing of the items still goes
            // ahead.
            if (!ErrorMessages.isSuccess(result)) {
                AppUtils.showSnackbarWithHide(activity, ErrorMessages.getErrorMessage(result, activity));
            }

            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray itemsArray = jsonObj.getJSONArray("items");

                // Items are appended to activity.items, which is not cleared here, so earlier
                // entries stay in the list.
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject jsonObject = itemsArray.getJSONObject(i);

                    ConversationItem conversationitem = new ConversationItem();
                    conversationitem.from = jsonObject.getString("from");
                    conversationitem.badge = jsonObject.getString("badge");
                    activity.items.add(conversationitem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.showChatMessages(activity.items);

        // Also append the loaded items to the cached per-child list of this app.
        ArrayList<ArrayList<ConversationItem>> sideList;
        // Only the case matching appName runs; an unlisted name returns without caching anything.
        switch (appName) {
            case "WeChat": sideList = KidsListFragment.childBadWords; break;
            case "Messages": sideList = KidsListFragment.childHistories; break;
            case "Viber": sideList = KidsListFragment.childApps; break;
            case "Snapchat": sideList = KidsListFragment.childMessages; break;
            case "Messenger":
                KidsListFragment.childCalls.get(KidsListFragment.childPosition).addAll(activity.items);
                sideList = KidsListFragment.childBadWords;
                break;
            case "WhatsApp": sideList = KidsListFragment.childContacts; break;
            default: return;
        }

        // The cached lists are indexed by KidsListFragment.childPosition, which must be a valid
        // index into sideList.
        sideList.get(KidsListFragment.childPosition).addAll(activity.items);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        ErrorLogger.logError(responseBody, error);
    }
}
