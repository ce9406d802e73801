package co.dorririx.parent.panel;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;
import app.home.AppListHandler;
import app.home.VideoListHandler;
import app.handlers.ActionRunnable;
import app.items.VideoItem;
import app.model.ConversationItem;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui2.AppsAdapter;
import app.ui2.CallLogAdapter;
import app.ui2.ContactAdapter;
import app.ui2.ConversationAdapter;
import app.ui2.FeedAdapter;
import app.ui2.HistoryAdapter;
import app.ui2.ImageAdapter;
import app.ui2.MessageAdapter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import contacts.ContactLookup;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import listitems.HistoryItem;
import listitems.ImageItem;

import model.AppItem;
import model.CallItem;
import model.ChatMessage;
import model.ContactItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One list of a child's data, named by the "key" extra (an app, "Images", "Apps", "Youtube",
 * "Calls" ...), for the child of the "cID" extra or else the pending one; "from" names one
 * conversation of a chat app. The list handlers hand their rows to the show methods. The images
 * the feeds service saved for the child are read here; a chat app's (or the SMS) conversations,
 * the watched videos, the installed apps, the calls, the contacts, the web history and one
 * conversation's messages are asked for. Other lists show the empty message.
 */
public class ListViewActivity extends NoNetworkActivity {
    public ListView listView;
    public Snackbar snackbar;
    public RequestHandle requestHandle;
    /** The row to scroll to after a load, -1 for the last one. */
    public int scrollPosition = -1;
    public String key = "";
    public String childId = "";
    public String from;
    /** The day of the last header row, so the handlers start a new day with a header. */
    public String lastDate = "";
    public final ArrayList<ConversationItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            key = extras.getString("key", "");
            childId = extras.getString("cID", "");
            from = extras.getString("from");
        }
        if (childId.isEmpty()) childId = KidsListFragment.pendingChildId;
        FontUtils.setupCustomActionBar(this, getSupportActionBar(), key);
        setContentView(R.layout.custom_listview);
        listView = findViewById(R.id.root);
        snackbar = Snackbar.make(listView, R.string.loading_data, Snackbar.LENGTH_INDEFINITE);
        if (key.equals("Images") && from == null) showImages();
        else if (CHATS.containsKey(key) && from == null) loadConversations(CHATS.get(key));
        else if (key.equals("Youtube")) load("getListOfVideos", new VideoListHandler(this));
        else if (key.equals("Apps")) load("getListOfApps", new AppListHandler(this));
        else if (key.equals("Calls")) load("getListOfCalls", new ItemsHandler(this));
        else if (key.equals("Contacts")) load("getListOfContacts", new ItemsHandler(this));
        else if (key.equals("Internet History")) load("getListOfHistory", new ItemsHandler(this));
        else if (from != null) load("getConversation", new ItemsHandler(this));
        else showEmptyMessage();
    }

    /**
     * Asks for a list (for one conversation: the key's, with "from") for the handler that reads it.
     * The first commit names no script for these lists; the names are given here.
     */
    public void load(String script, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(this));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(this));
        if (from != null) {
            params.put("app", key);
            params.put("from", from);
        }
        requestHandle = Base.apiClient.post("https://backend.example/v2/files/" + script + ".php", params, handler);
    }

    /** The chat apps whose conversations are listed, with the category of their last-update stamp. */
    static final Map<String, ProfileStore.AppCategory> CHATS = Map.of("WhatsApp", ProfileStore.AppCategory.WHATSAPP,
            "Messenger", ProfileStore.AppCategory.MESSENGER, "Snapchat", ProfileStore.AppCategory.SNAPCHAT,
            "Viber", ProfileStore.AppCategory.VIBER, "Messages", ProfileStore.AppCategory.MESSAGES);

    /** Asks for the chat app's conversations; ListViewResponseHandler shows them. */
    public void loadConversations(ProfileStore.AppCategory category) {
        snackbar.show();
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(this));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(this));
        params.put("app", key);
        params.put("last_update", ProfileStore.getLastUpdate(this, category, childId));
        requestHandle = Base.apiClient.post(ApiHelper.getFileUrl(ApiHelper.ApiAction.getListOfConversations), params,
                new ListViewResponseHandler(this, category, key));
    }

    /** The child's saved images, newest first, with a header row before each day. */
    public void showImages() {
        File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getFilesDir() : Environment.getExternalStorageDirectory();
        File dir = new File(root, "DorriRix/" + ProfileStore.getKidDecoded(this, childId) + "/Images/");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        ArrayList<ImageItem> images = new ArrayList<>();
        for (File file : AppUtils.findImageFiles(dir)) {
            ImageItem image = new ImageItem();
            image.file = file;
            image.date = format.format(new Date(file.lastModified()));
            String day = AppUtils.formatDateOnly(image.date);
            if (!day.equals(lastDate)) {
                ImageItem header = new ImageItem();
                header.label = "_";
                header.date = image.date;
                images.add(header);
                lastDate = day;
            }
            images.add(image);
        }
        if (images.isEmpty()) showEmptyMessage();
        else listView.setAdapter(new ImageAdapter(this, childId, images));
    }

    /** Installed apps by day; null (an empty reply or a failure) shows the empty message. */
    public static void showApps(ListViewActivity activity, ArrayList<AppItem> apps) {
        if (apps == null || apps.isEmpty()) activity.showEmptyMessage();
        else activity.listView.setAdapter(new AppsAdapter(activity, apps));
    }

    /** Watched videos by day; null (an empty reply or a failure) shows the list's empty row. */
    public static void showYoutube(ListViewActivity activity, ArrayList<VideoItem> videos) {
        if (videos == null || videos.isEmpty()) {
            videos = new ArrayList<>();
            VideoItem empty = new VideoItem();
            empty.date = "E";
            videos.add(empty);
        }
        activity.listView.setAdapter(new FeedAdapter(activity, videos));
    }

    /** The conversations of the key's chat app. */
    public void showChatMessages(ArrayList<ConversationItem> conversations) {
        if (conversations.isEmpty()) showEmptyMessage();
        else listView.setAdapter(new ConversationAdapter(this, conversations, key, childId));
    }

    /**
     * Reads the items of a calls, contacts, web history or conversation reply into rows for
     * showItems; rows read before a bad item are still shown.
     */
    public static final class ItemsHandler extends TextHttpResponseHandler {
        public final ListViewActivity activity;

        public ItemsHandler(ListViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            ArrayList<Object> rows = new ArrayList<>();
            try {
                JSONArray items = new JSONObject(response).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) activity.addRow(rows, items.getJSONObject(i));
            } catch (JSONException e) {
                TextFilter.logException(e);
            }
            activity.showItems(rows);
            // A conversation opens at its newest message.
            if (activity.from != null) Base.mainHandler.post(new ActionRunnable(7, this));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            TextFilter.handleLoadError(activity, response, error);
        }
    }

    /**
     * Adds one call, contact, visited page or message of the key's list, its values decoded for
     * the child (a message's text is decoded by its adapter), after a header row when it starts a
     * new day (contacts have no day).
     */
    public void addRow(ArrayList<Object> rows, JSONObject item) {
        if (key.equals("Contacts")) {
            ContactItem contact = new ContactItem();
            contact.number = decode(item, "number");
            contact.name = decode(item, "name");
            rows.add(contact);
            return;
        }
        String time = AppUtils.convertGmtToLocal(item.optString("dt"));
        String day = AppUtils.formatDateOnly(time);
        boolean newDay = !day.equals(lastDate);
        lastDate = day;
        if (key.equals("Calls")) {
            CallItem call = new CallItem();
            if (newDay) {
                CallItem header = new CallItem();
                header.type = "_";
                header.timestamp = time;
                rows.add(header);
            }
            call.type = decode(item, "type");
            call.timestamp = time;
            call.number = decode(item, "number");
            call.name = decode(item, "name");
            call.duration = decode(item, "duration");
            call.app = decode(item, "app");
            rows.add(call);
        } else if (key.equals("Internet History")) {
            HistoryItem page = new HistoryItem();
            if (newDay) {
                HistoryItem header = new HistoryItem();
                header.title = "_";
                header.time = time;
                rows.add(header);
            }
            page.url = decode(item, "url");
            page.title = decode(item, "title");
            page.time = time;
            rows.add(page);
        } else {
            ChatMessage message = new ChatMessage();
            if (newDay) {
                ChatMessage header = new ChatMessage();
                header.kind = "_";
                header.time = time;
                rows.add(header);
            }
            message.number = item.optString("text");
            message.time = time;
            rows.add(message);
        }
    }

    private String decode(JSONObject item, String name) {
        return ContactLookup.lookupName(this, childId, item.optString(name));
    }

    /** The rows of the key's list in its adapter; none shows the empty message. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showItems(ArrayList rows) {
        if (rows.isEmpty()) showEmptyMessage();
        else if (key.equals("Calls")) listView.setAdapter(new CallLogAdapter(this, childId, rows));
        else if (key.equals("Contacts")) listView.setAdapter(new ContactAdapter(this, childId, rows));
        else if (key.equals("Internet History")) listView.setAdapter(new HistoryAdapter(this, rows));
        else listView.setAdapter(new MessageAdapter(this, childId, rows, from, "0"));
    }

    public void showEmptyMessage() {
        listView.setAdapter(null);
        AppUtils.showToast(this, getString(R.string.list_empty));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still running is cancelled off the main thread.
        AsyncTask.execute(new ActionRunnable(6, this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
