package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.model.Child;
import app.model.ConversationItem;
import app.model.KidLocation;
import app.network.ApiProvider;
import app.ui2.KidsAdapter;
import co.dorririx.parent.background.FeedsService;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

/**
 * The main screen's list of children. Its static part is the account's children and the one
 * chosen (pendingChildId, at childPosition), read by the screens that show or edit a child, and
 * the per-child lists they cache, indexed by child position.
 */
public class KidsListFragment extends Fragment {

    public static final ArrayList<Child> children = new ArrayList<>();
    /** Per child position: whether that child's state has loaded (false shows "please wait" on a tap). */
    public static final ArrayList<Boolean> connectedFlags = new ArrayList<>();

    public static final ArrayList<ArrayList<ConversationItem>> childCalls = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childHistories = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childContacts = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childApps = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childMessages = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childBadWords = new PerChild();

    /** A per-child cache: a child's list is made when its position is first asked for. */
    static final class PerChild extends ArrayList<ArrayList<ConversationItem>> {
        @Override
        public ArrayList<ConversationItem> get(int position) {
            while (size() <= position) add(new ArrayList<>());
            return super.get(position);
        }
    }

    /** The id of the chosen child, or null before one is chosen. */
    public static String pendingChildId;
    /** The position of the chosen child in children, -1 before one is chosen. */
    public static int childPosition = -1;
    /** The count of new items shown on the main screen's badge: the chosen child's, as last loaded. */
    public static int listPosition;
    public static boolean isVisible;
    /** The adapter of the shown list, or null while the list is not shown. */
    public static BaseAdapter adapter;

    /** The list's footer (the add-child row). */
    public View footerView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.custom_listview, container, false);
        footerView = inflater.inflate(R.layout.view_kids_footer, listView, false);
        footerView.findViewById(R.id.btnAddKid).setOnClickListener(new AddKidsClickListener());
        listView.addFooterView(footerView);
        showList();
        isVisible = true;
        loadChildren();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
        adapter = null;
        listView = null;
    }

    /** A new adapter for the children now listed: KidsAdapter keeps per-position state sized at its construction. */
    private void showList() {
        KidsAdapter kidsAdapter = new KidsAdapter(requireActivity(), children);
        listView.setAdapter(kidsAdapter);
        adapter = kidsAdapter;
    }

    /** Fetches the account's children (autoGetChildrenList3), shows them and starts the feeds service for them. */
    private void loadChildren() {
        final android.content.Context ctx = requireContext().getApplicationContext();
        final Map<String, Object> fields = new HashMap<>();
        fields.put("pID", DeviceUtils.getDeviceId(ctx));
        fields.put("token", AppUtils.getToken() + "");
        final String auth = "Bearer " + Base.preferences.getString("key_auth_token", null);
        new Thread(() -> {
            try {
                String body = ApiProvider.INSTANCE.getGateway().getChildrenList(fields, auth, "430").execute().body().string();
                JSONArray array = ApiHelper.getChildrenArray(body);
                if (array == null) return;
                final ArrayList<Child> loaded = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Child child = new Child();
                    child.id = item.optString("cID");
                    child.name = AppUtils.base64Decode(item.optString("child_name"));
                    child.paired = "1".equals(item.optString("paired"));
                    child.battery.level = item.optInt("battery");
                    if (item.has("latitude")) {
                        child.location = new KidLocation();
                        child.location.latitude = item.optDouble("latitude");
                        child.location.longitude = item.optDouble("longitude");
                        child.location.address = item.optString("address");
                    }
                    JSONArray newItems = item.optJSONArray("new_items");
                    for (int j = 0; newItems != null && j < newItems.length(); j++) child.newItems.add(newItems.getString(j));
                    child.lastUpdate = item.optString("last_update");
                    child.pairingShortLink = item.optString("short_link");
                    child.socialPermission = item.optInt("social_permission");
                    child.webPermission = item.optInt("web_permission");
                    child.callsPermission = item.optInt("calls_permission");
                    child.contactsPermission = item.optInt("contacts_permission");
                    child.accessibilityPermission = item.optInt("accessibility_permission");
                    child.locationPermission = item.optInt("location_permission");
                    child.gpsEnabled = item.optInt("gps_enabled");
                    child.restricted = "1".equals(item.optString("restricted"));
                    // badges: the count of the child's items per event type.
                    JSONObject badges = item.has("badges") ? item.getJSONObject("badges") : new JSONObject();
                    child.badges.youtube = badges.optInt("LOG_YOUTUBE");
                    child.badges.okLog = badges.optInt("LOG_OK");
                    child.badges.okMessages = badges.optInt("MSG_OK");
                    child.badges.vkLog = badges.optInt("LOG_VK");
                    child.badges.vkMessages = badges.optInt("MSG_VK");
                    child.badges.instagram = badges.optInt("MSG_INSTAGRAM");
                    child.badges.instagramLog = badges.optInt("LOG_INSTAGRAM");
                    child.badges.images = badges.optInt("_IMG");
                    child.badges.messages = badges.optInt("MSG_MESSAGES");
                    child.badges.whatsapp = badges.optInt("MSG_WHATSAPP");
                    child.badges.messenger = badges.optInt("MSG_MESSENGER");
                    child.badges.snapchat = badges.optInt("MSG_SNAPCHAT");
                    child.badges.viber = badges.optInt("MSG_VIBER");
                    child.badges.histories = badges.optInt("LOG_WEB");
                    child.badges.calls = badges.optInt("LOG_CALLS");
                    child.badges.apps = badges.optInt("NEW_APP");
                    child.badges.contacts = badges.optInt("LOG_CONTACTS");
                    loaded.add(child);
                }
                Base.mainHandler.post(() -> showChildren(ctx, loaded));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void showChildren(android.content.Context ctx, ArrayList<Child> loaded) {
        StringBuilder cids = new StringBuilder();
        children.clear();
        connectedFlags.clear();
        for (Child child : loaded) {
            children.add(child);
            connectedFlags.add(true);
            ProfileStore.saveKidKeyed(ctx, child.id, ProfileStore.DataKey.NAME, AppUtils.base64Encode(child.name));
            cids.append(cids.length() == 0 ? "" : ".").append(child.id);
        }
        ProfileStore.saveCids(ctx, cids.toString());
        Child chosen = findChildById(pendingChildId);
        listPosition = chosen == null ? 0 : chosen.newItems.size();
        MainActivity.Companion.updateCartBadge();
        if (listView != null) {
            showList();
        }
        if (!children.isEmpty()) {
            ctx.startService(new Intent(ctx, FeedsService.class));
        }
    }

    public static Child getChild(int position) {
        return children.get(position);
    }

    public static Child findChildById(String id) {
        for (Child child : children) {
            if (child.id.equals(id)) {
                return child;
            }
        }
        return null;
    }

    /** The chosen child; childPosition must be a valid position. */
    public static Child getCurrentChild() {
        return children.get(childPosition);
    }

    /** Redraws the shown list after the cached state changed. */
    public static void notifyAdapters() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
