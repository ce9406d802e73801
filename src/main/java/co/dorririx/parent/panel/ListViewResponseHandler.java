package co.dorririx.parent.panel;

import app.family.api.AppUtils;
import app.callbacks.KidsListFragment;
import app.model.ConversationItem;
import app.crypto.ProfileStore;
import app.helpers.TextFilter;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one app category's conversation list into the activity, shows it, and appends it to the
 * matching per-child list.
 */
public final class ListViewResponseHandler extends TextHttpResponseHandler {
    public final ListViewActivity activity;

    public final ProfileStore.AppCategory category;

    /**
     * title is accepted but not stored.
     */
    public ListViewResponseHandler(ListViewActivity activity, ProfileStore.AppCategory category, String title) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {

        // An empty body shows the empty message and skips display and caching. onFinish still
        // runs.
        if (responseString.isEmpty()) {
            activity.showEmptyMessage();
            return;
        }

        // Parsing stops at the first bad item. Items added before it are still shown and cached.
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray itemsArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject objItems = itemsArray.getJSONObject(i);

                ConversationItem conversationItem = new ConversationItem();
                conversationItem.from = objItems.getString("from");
                conversationItem.badge = objItems.getString("badge");

                activity.items.add(conversationItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }

        activity.showChatMessages(activity.items);

        // Categories not listed here are shown but not cached. childPosition must be a valid
        // index, and -1 throws here.
        switch (category) {
            case MESSENGER:
                // Appends rather than replaces, so a repeated load adds the items again.
                KidsListFragment.childCalls.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
            case MESSAGES:
                KidsListFragment.childHistories.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
            case WHATSAPP:
                KidsListFragment.childContacts.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
            case VIBER:
                KidsListFragment.childApps.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
            case SNAPCHAT:
                KidsListFragment.childMessages.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
            case WE_CHAT:
                KidsListFragment.childBadWords.get(KidsListFragment.childPosition).addAll(activity.items);
                break;
        }


    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        if (activity.snackbar.isShown())
            activity.snackbar.dismiss();

        ProfileStore.AppCategory category = this.category;
        // The previous update time must be copied before the next line overwrites it with the
        // current date.
        ProfileStore.saveLastUpdate(activity, category, activity.childId, ProfileStore.getLastUpdate(activity, category, activity.childId));
        ProfileStore.saveLastUpdate(activity, category, activity.childId, AppUtils.currentTimeAsGmt());
    }
}
