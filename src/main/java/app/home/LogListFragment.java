package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.BlurUtils;
import app.helpers.DeviceUtils;
import app.ui2.LogItemAdapter;
import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;

import app.logging.Logger2;

import java.util.ArrayList;

import app.model.ConversationItem;
import app.model.LogEntry;

/**
 * Shows a child's activity log for the network chosen in TabsActivity. The list, activity, child
 * id and snackbar are static so the static showLogs can reach them.
 */
public class LogListFragment extends Fragment {

    public static ListView listView;
    public ArrayList<ConversationItem> messages;
    public static String childId = "";
    public static FragmentActivity activity;
    public ArrayList<LogEntry> logs;
    public static Snackbar snackbar;
    public String token = "";

    /**
     * Builds one request from the child id and the chosen network's stored last-update markers.
     * The reply goes to LogsResponseHandler with this fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_listview, container, false);
        listView = (ListView) view.findViewById(R.id.root);
        snackbar = AppUtils.showLoadingSnackbar(getActivity());
        activity = getActivity();
        messages = new ArrayList<>();
        logs = new ArrayList();
        Bundle arguments = getArguments();
        if (arguments != null) {
            childId = arguments.getString("cID", "");
        }
        // An absent or empty "cID" argument falls back to the child pending in KidsListFragment.
        if (childId.isEmpty()) {
            childId = KidsListFragment.pendingChildId;
        }
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(getActivity()));
        String network = TabsActivity.network;
        // 65535 is the largest char and means no network matched. It leads to the error branch
        // below.
        char networkIndex = 65535;
        // The hash only narrows the case and equals confirms it, so an unrelated string with the
        // same hash leaves networkIndex at 65535.
        switch (network.hashCode()) {
            case -267480133:
                if (network.equals("VKontakte")) {
                    networkIndex = 0;
                    break;
                }
                break;
            case 596358179:
                if (network.equals("Odnoklassniki")) {
                    networkIndex = 1;
                    break;
                }
                break;
            case 2032871314:
                if (network.equals("Instagram")) {
                    networkIndex = 2;
                    break;
                }
                break;
        }
        // 0 is VKontakte, 1 Odnoklassniki, 2 Instagram. Each posts to its own endpoint with its
        // own log and message categories.
        if (networkIndex != 0) {
            if (networkIndex != 1) {
                if (networkIndex == 2) {
                    params.put("last_update_log",
                               ProfileStore.getLastUpdate(activity,
                                                          ProfileStore.AppCategory.INSTAGRAM_LOG, childId));
                    params.put("last_update_messages",
                               ProfileStore.getLastUpdate(activity,
                                                          ProfileStore.AppCategory.INSTAGRAM, childId));
                    Base.apiClient.post("https://api.example/v2/parent/KU1Gma22qf8EVIAd49hKr88Xhy1.php", params,
                                        new LogsResponseHandler(this));
                } else {
                    // For an unknown network no request is sent, so showLogs never runs for this
                    // view.
                    AppUtils.showToast(activity, getString(R.string.err_went_wrong));
                    String err = "Error | Default Case Executed | Missing Key is = " +
                            TabsActivity.network;
                    Logger2.error(getClass().getSimpleName() + " " + err, "KEY_MISSING");
                }
            } else {
                params.put("last_update_log",
                           ProfileStore.getLastUpdate(activity, ProfileStore.AppCategory.OK_LOG, childId));
                params.put("last_update_messages",
                           ProfileStore.getLastUpdate(activity, ProfileStore.AppCategory.OK_MESSAGES, childId));
                Base.apiClient.post("https://api.example/v2/parent/KU1Gma20qf8EVIAd49hKr88Xhy1.php", params,
                                    new LogsResponseHandler(this));
            }
        } else {
            params.put("last_update_log",
                       ProfileStore.getLastUpdate(activity, ProfileStore.AppCategory.VK_LOG, childId));
            params.put("last_update_messages",
                       ProfileStore.getLastUpdate(activity, ProfileStore.AppCategory.VK_MESSAGES, childId));
            Base.apiClient.post("https://api.example/v2/parent/KU1Gma21qf8EVIAd49hKr88Xhy1.php", params,
                                new LogsResponseHandler(this));
        }
        return view;
    }

    /**
     * Receives the parsed entries. Null or empty input becomes a list holding one blank LogEntry,
     * so the adapter always gets at least one row.
     */
    public static void showLogs(LogListFragment logListFragment, ArrayList arrayList) {
        LogEntry logEntry;
        if (snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (arrayList == null) {
            arrayList = new ArrayList();
            logEntry = new LogEntry();
            arrayList.add(logEntry);
        } else if (arrayList.size() > 0) {
            String str = TabsActivity.network;
            if (str.equals("Instagram")) {
                ProfileStore.saveLastUpdate(activity, ProfileStore.AppCategory.INSTAGRAM_LOG, childId,
                                            AppUtils.convertLocalToGmt(((LogEntry) arrayList.get(0)).timestamp));
                // Showing the log resets that network's unread counter and refreshes the child
                // lists.
                KidsListFragment.getCurrentChild().unread.instagramLog = 0;
                KidsListFragment.notifyAdapters();
            } else if (TabsActivity.network.equals("Odnoklassniki")) {
                ProfileStore.saveLastUpdate(activity, ProfileStore.AppCategory.OK_LOG, childId,
                                            AppUtils.convertLocalToGmt(((LogEntry) arrayList.get(0)).timestamp));
                KidsListFragment.getCurrentChild().unread.okLog = 0;
                KidsListFragment.notifyAdapters();
            } else if (TabsActivity.network.equals("VKontakte")) {
                ProfileStore.saveLastUpdate(activity, ProfileStore.AppCategory.VK_LOG, childId,
                                            AppUtils.convertLocalToGmt(((LogEntry) arrayList.get(0)).timestamp));
                KidsListFragment.getCurrentChild().unread.vkLog = 0;
                KidsListFragment.notifyAdapters();
            }
            // The blur is removed only when real entries arrived.
            BlurUtils.showBlur(activity, false);
        } else {
            logEntry = new LogEntry();
            arrayList.add(logEntry);
        }
        listView.setAdapter(new LogItemAdapter(activity, arrayList, childId));
    }
}
