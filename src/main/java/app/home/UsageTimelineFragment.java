package app.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.KidsListFragment;
import app.family.api.AppUtils;
import app.handlers.ActionClickListener;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;
import contacts.ContactLookup;
import model.AppUsage;
import model.FeedItem;
import app.ui.Animations;
import app.ui2.FeedAdapter2;
import app.ui2.UsageListAdapter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a child's app usage and alert feed in parallel, and allows pull-to-refresh only after both
 * requests have finished.
 */
public class UsageTimelineFragment extends Fragment {

    public static final int startIndex = 0;
    public LinearLayout totalUsageLayout;
    public TextView showMoreText;
    public Button subscribeButton;
    public FragmentActivity hostActivity;
    public Button screenTimeButton;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public TextView subscribeHintText;
    public ListView feedList;
    public View usageStaticView;
    public TextView titleText;
    public TextView totalUsageText;

    public ListView usageList;
    /**
     * Static, so it is shared by every instance; onCreateView and refresh reset it to 0 before
     * loadUsage adds to it.
     */
    public static long totalUsageMillis;

    public UsageListAdapter usageAdapter;
    /**
     * Kept across responses so day headers continue from the last row; refresh resets it to "" so
     * the first item of a reload always gets a header.
     */
    public String lastDate = "";
    public final String packKey = "pack";
    public final String totalUsageKey = "total_usage";
    public final String typeKey = "type";
    public final String feedKey = "feed";
    public final String dateKey = "dt";
    public final String itemsKey = "items";
    /**
     * Both start false, so refresh is refused until the first loadUsage and loadAlerts have both
     * finished.
     */
    public boolean usageReady = false;
    public boolean alertsReady = false;

    public Snackbar snackbar;

    public RequestHandle alertsRequest;
    public RequestHandle usageRequest;
    public TextView arrowText;

    public ImageView arrowImage;

    public final void loadAlerts() {
        // A new list is built on each call, but lastDate is not reset here.
        ArrayList<FeedItem> items = new ArrayList<>();

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(hostActivity));
        params.put("cID", KidsListFragment.pendingChildId);
        params.put("token", DeviceUtils.getDeviceId(getActivity()));

        alertsRequest = Base.apiClient.post(
                "https://api.example/v2/monitor_a/A2v00pyhj13Qqs0vsYDynkjH4.php",
                params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (UsageTimelineFragment.this.snackbar != null) {
                            UsageTimelineFragment.this.snackbar.dismiss();
                        }
                        // Set in onFinish because it runs after both success and failure, so a
                        // failed load still lets refresh run again.
                        alertsReady = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

                        // An empty body shows the placeholder row rather than an empty list.
                        if (responseBody.isEmpty()) {
                            showFeed(UsageTimelineFragment.this, null);
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONArray itemsArray = jsonObject.getJSONArray(itemsKey);

                            for (int i = 0; i < itemsArray.length(); i++) {

                                JSONObject object = itemsArray.getJSONObject(i);
                                String timeStamp = AppUtils.convertGmtToLocal(object.getString(dateKey));
                                FeedItem item = new FeedItem();
                                item.timestamp = timeStamp;
                                item.data = object.getString(feedKey);
                                item.type = object.getString(typeKey);
                                // Only BAD_WORD, BAD_SITE and BAD_IMG raise a notification; other
                                // BAD_ types are listed without one.
                                if (item.type.startsWith("BAD_")) {
                                    if (item.type.equals("BAD_WORD")) {
                                        // For BAD_WORD the feed is split on commas: the first part
                                        // is the source and the second part is the word. Fewer
                                        // than two parts means no notification.
                                        String[] pairs = item.data.split(",");

                                        if (pairs.length >= 2) {
                                            String source = AppUtils.base64Decode(pairs[0]);
                                            HomeFragment.notifyNewActivity(hostActivity, source, object.getString(dateKey), pairs[1]);
                                        }
                                    } else {
                                        if (item.type.equals("BAD_SITE")) {
                                            HomeFragment.notifyNewActivity(hostActivity, "Internet History", object.getString(dateKey), null);
                                        } else {
                                            if (item.type.equals("BAD_IMG")) {
                                                HomeFragment.notifyNewActivity(hostActivity, "Images", object.getString(dateKey), null);
                                            }
                                        }
                                    }
                                }

                                String timeGroup = AppUtils.formatDateOnly(timeStamp);

                                // Insert a header row whenever the day changes.
                                if (!lastDate.equals(timeGroup)) {
                                    FeedItem headerItem = new FeedItem();
                                    headerItem.timestamp = timeStamp;
                                    // "_" in feed and type marks this item as a day header row.
                                    headerItem.data = "_";
                                    headerItem.type = "_";

                                    items.add(headerItem);
                                    lastDate = timeGroup;
                                }

                                items.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached after a parse exception too, so any items parsed before the
                        // failure are still shown.
                        showFeed(UsageTimelineFragment.this, items);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                        showFeed(UsageTimelineFragment.this, null);
                        TextFilter.handleLoadError(getActivity(), responseBody, e);
                    }
                }
        );
    }

    public final void loadUsage() {

        ArrayList<AppUsage> usages = new ArrayList<>();

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(hostActivity));
        params.put("cID", KidsListFragment.pendingChildId);
        params.put("token", DeviceUtils.getDeviceId(getActivity()));
        // Asks only for the current date's usage.
        params.put(dateKey, AppUtils.todayDate());

        usageRequest = Base.apiClient.post(
                "https://api.example/v2/monitor_a/i3v3b2FKkTqA15WRNAueE24N.php",
                params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

                        if (responseBody.isEmpty()) {
                            showUsage(UsageTimelineFragment.this, null);
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONArray itemsArray = jsonObject.getJSONArray(itemsKey);

                            for (int i = 0; i < itemsArray.length(); i++) {

                                AppUsage usage = new AppUsage();
                                JSONObject object = itemsArray.getJSONObject(i);

                                usage.packageName = ContactLookup.lookupName(hostActivity, KidsListFragment.pendingChildId, object.getString(packKey));
                                // A non-numeric value makes Long.parseLong throw. That stops the
                                // loop, but entries parsed before it are still shown.
                                usage.usageMillis = Long.parseLong(ContactLookup.lookupName(hostActivity, KidsListFragment.pendingChildId, object.getString(totalUsageKey)));
                                usage.iconUrl = AppUtils.getAppIconUrl(hostActivity, usage.packageName);

                                usages.add(usage);
                                // The total covers every entry, including the ones beyond the five
                                // that are listed.
                                totalUsageMillis += usage.usageMillis;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showUsage(UsageTimelineFragment.this, usages);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                        showUsage(UsageTimelineFragment.this, null);
                        TextFilter.handleLoadError(hostActivity, responseBody, e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so refresh is not blocked for good
                        // by a failed load.
                        usageReady = true;
                    }
                });
    }


    /**
     * Shows at most five usage rows and the total time. A null or empty list shows the empty or
     * iOS message instead.
     */
    public static void showUsage(UsageTimelineFragment fragment, ArrayList<AppUsage> usages) {

        // Responses can arrive after the fragment or its activity has gone, and then its views
        // must not be touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                fragment.getActivity().isDestroyed() || fragment.isDetached()) {
            return;
        }

        if (fragment.usageStaticView.getVisibility() != View.VISIBLE) {
            fragment.usageStaticView.setVisibility(View.VISIBLE);
            Animations.fadeIn(fragment.hostActivity, fragment.usageStaticView);
        }

        if (usages == null) {
            fragment.usageList.setVisibility(View.GONE);
            fragment.showMoreText.setVisibility(View.VISIBLE);
            if (!KidsListFragment.getCurrentChild().isIos)
                fragment.showMoreText.setText(fragment.getString(R.string.list_empty));
            else
                fragment.showMoreText.setText(fragment.getString(R.string.dialog_fk_ios_msg));


        } else {

            if (usages.size() > 0) {

                if (usages.size() > 5) {
                    // The first five entries come from a subList view of usages.
                    fragment.usageAdapter = new UsageListAdapter(fragment.getActivity(), usages.subList(0, 5));
                } else {
                    fragment.usageAdapter = new UsageListAdapter(fragment.getActivity(), usages);
                }

                fragment.usageList.setAdapter(fragment.usageAdapter);
                fragment.usageList.setVisibility(View.VISIBLE);
                fragment.showMoreText.setVisibility(View.GONE);

                // The hours wrap at 24. For example, 5,400,000 ms gives "1h 30m", 2,700,000 ms
                // gives "45m", and 90,000,000 ms (25 h) gives "1h 0m".
                long mins = totalUsageMillis / (60 * 1000) % 60;
                long hours = totalUsageMillis / (60 * 60 * 1000) % 24;

                String formatted =
                        String.format(Locale.ENGLISH, "%01dh %01dm", hours, mins);

                if (hours == 0) {
                    formatted =
                            String.format(Locale.ENGLISH, "%01dm", mins);
                }

                fragment.totalUsageText.setText(formatted);

                Animations.fadeIn(fragment.hostActivity, fragment.totalUsageText);

                // Load the icons one after another, 250 ms apart.
                int index = 0;
                // Entries with an empty icon URL are skipped and take no delay slot, so the next
                // icon still gets the following 250 ms step. new Handler() posts to the calling
                // thread's looper.
                for (AppUsage usage : fragment.usageAdapter.items) {
                    final String url = usage.iconUrl;
                    if (!url.isEmpty()) {
                        new Handler().postDelayed(new ImageLoadRunnable(fragment, url, usage), index * 250);
                        index++;
                    }
                }

                // Returning here leaves the screen-time button and arrow views as they are; they
                // are hidden only when the list is null or empty.
                return;
            }

            fragment.usageList.setVisibility(View.GONE);
            fragment.showMoreText.setVisibility(View.VISIBLE);
            if (!KidsListFragment.getCurrentChild().isIos)
                fragment.showMoreText.setText(fragment.getString(R.string.list_empty));
            else
                fragment.showMoreText.setText(fragment.getString(R.string.dialog_fk_ios_msg));
        }

        fragment.screenTimeButton.setVisibility(View.GONE);
        fragment.arrowImage.setVisibility(View.GONE);
        fragment.arrowText.setVisibility(View.GONE);
    }

    /**
     * Null or empty input becomes a single blank FeedItem, so the adapter always gets at least one
     * row.
     */
    public static void showFeed(UsageTimelineFragment fragment, ArrayList<FeedItem> feedItems) {

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                fragment.getActivity().isDestroyed() || fragment.isDetached()) {
            return;
        }

        if (feedItems == null) {
            feedItems = new ArrayList<>();
            FeedItem item = new FeedItem();
            feedItems.add(item);
        } else {
            if (feedItems.size() <= 0) {
                FeedItem item = new FeedItem();
                feedItems.add(item);
            }
        }

        FeedAdapter2 adapter = new FeedAdapter2(fragment.getActivity(), feedItems, KidsListFragment.pendingChildId);
        fragment.feedList.setAdapter(adapter);

        if (fragment.feedList.getVisibility() != View.VISIBLE) {
            fragment.feedList.setVisibility(View.VISIBLE);
            fragment.titleText.setVisibility(View.VISIBLE);
            Animations.fadeIn(fragment.hostActivity, fragment.feedList);
            Animations.fadeIn(fragment.hostActivity, fragment.titleText);
        }

        // One second after the feed is shown, FeedVisibilityRunnable may swap it for the subscribe
        // prompt.
        Base.mainHandler.postDelayed(new FeedVisibilityRunnable(fragment), 1000L);
    }

    public UsageTimelineFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled off the main thread. cancel(true) may interrupt a request
        // that is running.
        AsyncTask.execute(new onDestroyRunnable(this));
    }

    private static
    final
    class onDestroyRunnable implements Runnable {
        private final UsageTimelineFragment f1;
        private onDestroyRunnable(UsageTimelineFragment f1) {
            this.f1 = f1;
        }
        public final void run() {
            UsageTimelineFragment fragment = this.f1;
            RequestHandle mRequest = fragment.alertsRequest;
            // Only requests that have neither finished nor been cancelled are cancelled.
            if (mRequest != null && !mRequest.isFinished() && !fragment.alertsRequest.isCancelled()) {
                fragment.alertsRequest.cancel(true);
            }
            mRequest = fragment.usageRequest;
            if (mRequest != null && !mRequest.isFinished() && !fragment.usageRequest.isCancelled()) {
                fragment.usageRequest.cancel(true);
            }

        }
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_timeline, container, false);
        this.hostActivity = getActivity();

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.pink);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                UsageTimelineFragment fragment = UsageTimelineFragment.this;
                // Refresh runs only when both earlier loads have finished, so overlapping requests
                // are never started. Otherwise the spinner is simply stopped.
                if (fragment.alertsReady && fragment.usageReady) {
                    new Handler().postDelayed(new Runnable() {
                        public final void run() {
                            snackbar = AppUtils.showLoadingSnackbar(getActivity());

                            alertsReady = false;
                            usageReady = false;

                            if (feedList.getVisibility() != View.GONE) {
                                feedList.setVisibility(View.GONE);
                                titleText.setVisibility(View.GONE);
                            }

                            if (usageStaticView.getVisibility() != View.GONE) {
                                usageStaticView.setVisibility(View.GONE);
                            }

                            if (subscribeButton.getVisibility() != View.GONE) {
                                subscribeButton.setVisibility(View.GONE);
                                subscribeHintText.setVisibility(View.GONE);
                            }

                            // Clearing the shown keys lets notifications be raised again for
                            // alerts that are reloaded.
                            if (HomeFragment.shownNotificationKeys != null && HomeFragment.shownNotificationKeys.size() > 0) {
                                HomeFragment.shownNotificationKeys.clear();
                            }

                            // Resetting these is needed because the total would otherwise add to
                            // the old one, and the first reloaded day would miss its header.
                            totalUsageMillis = 0;
                            lastDate = "";
                            loadUsage();
                            loadAlerts();

                            // The spinner stops as soon as the loads start, not when they finish;
                            // the snackbar shows the loading state.
                            refreshLayout.setRefreshing(false);
                        }
                    }, 500);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Must be reset before loadUsage, because the static total may still hold a value from an
        // earlier instance.
        totalUsageMillis = 0;
        this.usageStaticView = rootView.findViewById(R.id.usageStaticView);
        totalUsageLayout = usageStaticView.findViewById(R.id.layoutTotalUsage);
        usageList = usageStaticView.findViewById(R.id.listViewStats);
        screenTimeButton = usageStaticView.findViewById(R.id.buttonScreenTime);

        arrowImage = usageStaticView.findViewById(R.id.imageArrow);
        arrowText = usageStaticView.findViewById(R.id.textArrow);
        arrowText.setTypeface(Base.mediumTypeface);
        arrowImage.setOnClickListener(new ExpandToggleClickListener(UsageTimelineFragment.this));

        showMoreText = usageStaticView.findViewById(R.id.textShowMore);
        showMoreText.setTypeface(Base.mediumTypeface);

        TextView usageTitleText = usageStaticView.findViewById(R.id.textUsageStaticTitle);
        usageTitleText.setTypeface(Base.boldTypeface);

        totalUsageText = usageStaticView.findViewById(R.id.textViewTotalUsage);
        totalUsageText.setTypeface(Base.boldTypeface);
        screenTimeButton.setOnClickListener(new ScreenTimeClickListener(UsageTimelineFragment.this));

        feedList = rootView.findViewById(R.id.listView);
        feedList.setOnScrollListener(new FeedScrollListener(this));

        titleText = rootView.findViewById(R.id.textView1);
        titleText.setTypeface(Base.mediumTypeface);
        subscribeHintText = rootView.findViewById(R.id.textView2);
        subscribeHintText.setTypeface(Base.regularTypeface);
        subscribeButton = rootView.findViewById(R.id.btnSubscribes);
        subscribeButton.setTypeface(Base.boldTypeface);
        subscribeButton.setOnClickListener(new ActionClickListener(6, this));

        // The snackbar is created before the loads start; the alerts onFinish handles it.
        this.snackbar = AppUtils.showLoadingSnackbar(this.hostActivity);
        this.loadUsage();
        this.loadAlerts();

        return rootView;
    }
}
