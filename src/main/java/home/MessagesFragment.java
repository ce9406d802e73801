package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;
import app.model.ConversationItem;
import app.ui2.ConversationAdapter;

import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The messages page of the social network screen: the conversations ("messages":[{"from",
 * "badge"}] of the network's log reply) of the child of the "cID" argument, else the pending
 * child, on TabsActivity.network. A row opens the conversation; once shown, the network's
 * messages count as seen up to now.
 */
public class MessagesFragment extends Fragment {
    public ListView listView;
    public String childId = "";
    public final ArrayList<ConversationItem> conversations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_listview, container, false);
        listView = view.findViewById(R.id.root);
        if (getArguments() != null) childId = getArguments().getString("cID", "");
        if (childId.isEmpty()) childId = KidsListFragment.pendingChildId;

        String url;
        final ProfileStore.AppCategory logs, messages;
        switch (TabsActivity.network) {
            case "VKontakte":
                url = "https://api.example/v2/parent/KU1Gma21qf8EVIAd49hKr88Xhy1.php";
                logs = ProfileStore.AppCategory.VK_LOG;
                messages = ProfileStore.AppCategory.VK_MESSAGES;
                break;
            case "Odnoklassniki":
                url = "https://api.example/v2/parent/KU1Gma20qf8EVIAd49hKr88Xhy1.php";
                logs = ProfileStore.AppCategory.OK_LOG;
                messages = ProfileStore.AppCategory.OK_MESSAGES;
                break;
            case "Instagram":
                url = "https://api.example/v2/parent/KU1Gma22qf8EVIAd49hKr88Xhy1.php";
                logs = ProfileStore.AppCategory.INSTAGRAM_LOG;
                messages = ProfileStore.AppCategory.INSTAGRAM;
                break;
            default:
                // The log page reports an unknown network.
                return view;
        }
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(getActivity()));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(getActivity()));
        params.put("last_update_log", ProfileStore.getLastUpdate(getActivity(), logs, childId));
        params.put("last_update_messages", ProfileStore.getLastUpdate(getActivity(), messages, childId));
        Base.apiClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONArray array = new JSONObject(responseString).getJSONArray("messages");
                    for (int i = 0; i < array.length(); i++) {
                        ConversationItem conversation = new ConversationItem();
                        conversation.from = array.getJSONObject(i).getString("from");
                        conversation.badge = array.getJSONObject(i).getString("badge");
                        conversations.add(conversation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TextFilter.logException(e);
                }
                if (getActivity() == null) return;
                listView.setAdapter(new ConversationAdapter(getActivity(), conversations, TabsActivity.network, childId));
                if (!conversations.isEmpty()) {
                    ProfileStore.saveLastUpdate(getActivity(), messages, childId, AppUtils.currentTimeAsGmt());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TextFilter.handleLoadError(getActivity(), responseString, throwable);
            }
        });
        return view;
    }
}
