package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.helpers.DeviceUtils;
import app.helpers.TextFilter;
import app.ui2.FeedAdapter2;

import co.dorririx.parent.panel.NotificationsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import model.FeedItem;

/**
 * One page of the notifications screen: the alerts feed of the child of the "cID" argument,
 * loaded as the timeline screen loads it. The screen's loading snackbar is hidden when a page has
 * its reply.
 */
public class NotificationsFragment extends Fragment {
    public ListView listView;
    public String childId = "";
    public final ArrayList<FeedItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_listview, container, false);
        listView = view.findViewById(R.id.root);
        if (getArguments() != null) childId = getArguments().getString("cID", "");

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(getActivity()));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(getActivity()));
        Base.apiClient.post("https://parents-api.example/v2/service_a/A2v00pyhj13Qqs0vsYDynkjH5.php", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        items.clear();
                        if (!responseString.isEmpty()) TimelineResponseHandler.readFeed(responseString, childId, items);
                        show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        show();
                        TextFilter.handleLoadError(getActivity(), responseString, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (NotificationsActivity.snackbar != null) NotificationsActivity.snackbar.dismiss();
                    }
                });
        return view;
    }

    /** Shows the rows, or the one blank row when there are none; not once the page is gone. */
    public void show() {
        if (getActivity() == null) return;
        if (items.isEmpty()) items.add(new FeedItem());
        listView.setAdapter(new FeedAdapter2(getActivity(), items, childId));
    }
}
