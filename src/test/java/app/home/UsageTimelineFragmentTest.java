package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.family.api.AppUtils;
import co.dorririx.parent.panel.ChildDetailsActivity;
import co.dorririx.parent.panel.PanelFixture;

@RunWith(RobolectricTestRunner.class)
public class UsageTimelineFragmentTest {
    private PanelFixture f;

    @Before
    public void setUp() throws Exception {
        f = new PanelFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private UsageTimelineFragment openActivityTab() {
        ChildDetailsActivity a = Robolectric.buildActivity(ChildDetailsActivity.class).setup().get();
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof UsageTimelineFragment) return (UsageTimelineFragment) fr;
        }
        throw new AssertionError("no activity tab");
    }

    @Test
    public void activityTabShowsTodaysUsageAndTheAlerts() throws Exception {
        String now = AppUtils.currentTimeAsGmt();
        f.server.addEvent("c1", "USAGE", "com.example.game,5400000", now);
        f.server.addEvent("c1", "BATTEY_15", "15", now);
        UsageTimelineFragment t = openActivityTab();
        assertTrue(PanelFixture.await(() -> t.usageReady && t.alertsReady));
        assertEquals("1h 30m", t.totalUsageText.getText().toString());
        ListAdapter feed = t.feedList.getAdapter();
        assertEquals(2, feed.getCount()); // the day's header and the alert
    }

    @Test
    public void aRecycledUsageRowDoesNotKeepTheIconOfTheAppBefore() throws Exception {
        String now = AppUtils.currentTimeAsGmt();
        f.server.addEvent("c1", "USAGE", "com.example.game,5400000", now);
        f.server.addEvent("c1", "USAGE", "com.example.chat,1800000", now);
        UsageTimelineFragment t = openActivityTab();
        assertTrue(PanelFixture.await(() -> t.usageReady && t.usageAdapter != null));
        t.usageAdapter.items.get(0).icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        t.usageAdapter.items.get(1).icon = null;
        View row = t.usageAdapter.getView(0, null, t.usageList);
        View recycled = t.usageAdapter.getView(1, row, t.usageList);
        assertNull(((ImageView) recycled.findViewById(co.dorririx.parents.R.id.imageView)).getDrawable());
    }

    @Test
    public void dayWithoutUsageShowsTheEmptyMessage() throws Exception {
        UsageTimelineFragment t = openActivityTab();
        assertTrue(PanelFixture.await(() -> t.usageReady && t.alertsReady));
        assertEquals(t.getString(co.dorririx.parents.R.string.list_empty), t.showMoreText.getText().toString());
    }
}
