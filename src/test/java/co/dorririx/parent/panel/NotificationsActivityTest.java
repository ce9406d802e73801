package co.dorririx.parent.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.KidsListFragment;
import app.model.Child;
import co.dorririx.parents.R;
import home.NotificationsFragment;
import model.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    private PanelFixture f;

    @Before
    public void setUp() throws Exception {
        f = new PanelFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void notificationsShowEachChildsAlertsUnderItsTab() throws Exception {
        f.post("/v2/files/addChild2.php", "pID=p1&cID=c2&child_name=Tom");
        Child tom = new Child();
        tom.id = "c2";
        tom.name = "Tom";
        tom.newItems.add("GPS");
        KidsListFragment.children.add(tom);
        KidsListFragment.connectedFlags.add(true);
        f.server.addEvent("c1", "BATTEY_15", "15", "2026-01-02 10:00:00");
        f.server.addEvent("c2", "GPS", "false", "2026-01-02 10:00:00");
        f.server.addEvent("c2", "BOOT", "", "2026-01-03 10:00:00");
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertEquals(2, NotificationsActivity.tabLayout.getTabCount());
        View tomTab = NotificationsActivity.tabLayout.getTabAt(1).getCustomView();
        assertEquals("Tom", ((TextView) tomTab.findViewById(R.id.textName)).getText().toString());
        assertEquals("1", ((TextView) tomTab.findViewById(R.id.textBadge)).getText().toString());
        NotificationsFragment tomPage = (NotificationsFragment) a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(PanelFixture.await(() -> tomPage.listView.getAdapter() != null));
        // two days, each a header and its alert, newest first
        assertEquals(4, tomPage.listView.getAdapter().getCount());
        assertEquals("BOOT", ((FeedItem) tomPage.listView.getAdapter().getItem(1)).type);
    }

    @Test
    public void timelineListsTheChildsFeed() throws Exception {
        f.server.addEvent("c1", "LOCATION", "32.0853,34.7818", "2026-01-02 10:00:00");
        Intent i = new Intent(f.ctx, TimelineActivity.class).putExtra("cID", "c1");
        TimelineActivity a = Robolectric.buildActivity(TimelineActivity.class, i).setup().get();
        assertTrue(PanelFixture.await(() -> a.listView.getAdapter() != null));
        assertEquals("LOCATION", ((FeedItem) a.listView.getAdapter().getItem(1)).type);
    }
}
