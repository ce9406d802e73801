package co.dorririx.parent.panel;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.family.api.AppUtils;
import app.callbacks.KidsListFragment;
import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.helpers.BlurUtils;
import app.helpers.DeviceUtils;
import home.TimelineResponseHandler;
import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.logging.Logger2;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui2.FeedAdapter2;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import model.FeedItem;

import com.nostra13.universalimageloader.core.ImageLoader;


import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Lists one child's feed, loaded from the server for the "cID" extra.
 */
public class TimelineActivity extends NoNetworkActivity {
    public ListView listView;
    public ArrayList<FeedItem> items;
    public String searchText = "";
    public String childId = "";
    public Snackbar loadingSnackbar;
    public final String typeKey = "type";
    public final String feedKey = "feed";
    public final String dateKey = "dt";
    public final String itemsKey = "items";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingSnackbar = AppUtils.showSnackbarWithDuration(this, getString(R.string.loading_data), Snackbar.LENGTH_INDEFINITE);

        searchText = "";
        childId = "";
        Bundle bundle = getIntent().getExtras();

        // With no extras at all, childId stays "" and the null check below lets the screen
        // continue.
        if (bundle != null)
            childId = bundle.getString("cID");

        if (childId == null) {
            Logger2.log("Error get cID", "ACCOUNT");
            return;
        }

        // The saved position is read only when no child was chosen yet. The first line of the file
        // holds it, and an empty file or a parse failure keeps -1.
        if (KidsListFragment.childPosition == -1) {
            int childPosition = -1;
            File dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_kids");
            LinkedList<String> childrenList = FileStore.readLines(dir, "position_" + childId);
            try {
                if (childrenList.size() > 0)
                    childPosition = Integer.parseInt(childrenList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            KidsListFragment.childPosition = childPosition;
        }

        File childPhoto = DeviceUtils.getPhotoFile(this, childId);

        // With a photo, a custom action bar shows the title and image. Otherwise a text-only bar
        // is set up.
        if (childPhoto != null) {
            ActionBar actionBar = getSupportActionBar();
            String title = getString(R.string.panel_timeline);
            ActionBar.LayoutParams lpView = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT);
            View view = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, DrawableIds.actionbar_bg));
            actionBar.setCustomView(view, lpView);

            TextView mTitleTextView = view.findViewById(ViewIds.tvTitle);
            if (!title.isEmpty())
                mTitleTextView.setText(title);
            mTitleTextView.setTypeface(FontUtils.loadFont(this, "Montserrat-Bold.otf"));
            mTitleTextView.setSelected(true);

            actionBar.setHomeAsUpIndicator(DrawableIds.back_icon);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ImageView mImageView = view.findViewById(ViewIds.image);
            mImageView.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage("file:///" + childPhoto.getAbsolutePath(), new ImageViewAware(mImageView), Base.imageOptions, null);
        } else {
            FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.panel_timeline));
        }

        setContentView(R.layout.custom_listview);
        listView = findViewById(R.id.root);
        items = new ArrayList<>();

        // The device id is sent both as pID and as token.
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(this));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(this));
        // The handle is kept so onDestroy can cancel a request still in flight.
        requestHandle = Base.apiClient.post("https://parents-api.example/v2/service_a/A2v00pyhj13Qqs0vsYDynkjH5.php", params, new TimelineResponseHandler(this));
    }

    public RequestHandle requestHandle;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancellation runs off the main thread and only touches a request that is neither
        // finished nor cancelled.
        AsyncTask.execute(new Runnable() {
            @Override
            public final void run() {
                if (requestHandle != null
                        && !requestHandle.isFinished()
                        && !requestHandle.isCancelled())
                    requestHandle.cancel(true);
            }
        });
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation both goes back and starts the launch screen.
        onBackPressed();
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Mutates the passed list: null or empty input becomes one blank FeedItem, so the adapter
     * always has at least one row.
     */
    public static void populateList(final TimelineActivity activity, ArrayList<FeedItem> feedItems) {

        if (feedItems == null)
            feedItems = new ArrayList<>();

        // Show a placeholder row when the feed is empty
        if (feedItems.size() == 0)
            feedItems.add(new FeedItem());

        final FeedAdapter2 adapter = new FeedAdapter2(activity, feedItems, activity.childId);
        activity.listView.setAdapter(adapter);
        BlurUtils.showBlur(activity, true);
    }
}
