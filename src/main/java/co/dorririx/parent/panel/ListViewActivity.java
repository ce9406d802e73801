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
import app.home.AppListHandler;
import app.home.VideoListHandler;
import app.handlers.ActionRunnable;
import app.items.VideoItem;
import app.model.ConversationItem;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui2.AppsAdapter;
import app.ui2.ConversationAdapter;
import app.ui2.FeedAdapter;
import app.ui2.ImageAdapter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import listitems.ImageItem;

import model.AppItem;

/**
 * One list of a child's data, named by the "key" extra (an app, "Images", "Apps", "Youtube",
 * "Calls" ...), for the child of the "cID" extra or else the pending one; "from" names one
 * conversation of a chat app. The list handlers hand their rows to the show methods. The images
 * the feeds service saved for the child are read here; a chat app's (or the SMS) conversations,
 * the watched videos and the installed apps are asked for. The other lists (calls, contacts, web
 * history, one conversation's messages) have no request or reader in this program, so they show
 * the empty message.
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
        else showEmptyMessage();
    }

    /**
     * Asks for the watched videos or the installed apps for the handler that reads them. The first
     * commit names no script for these two lists; the names are given here.
     */
    public void load(String script, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(this));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(this));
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
