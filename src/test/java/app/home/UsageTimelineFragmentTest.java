package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void dayWithoutUsageShowsTheEmptyMessage() throws Exception {
        UsageTimelineFragment t = openActivityTab();
        assertTrue(PanelFixture.await(() -> t.usageReady && t.alertsReady));
        assertEquals(t.getString(co.dorririx.parents.R.string.list_empty), t.showMoreText.getText().toString());
    }
}
