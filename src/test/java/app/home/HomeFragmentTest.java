package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.panel.ChildDetailsActivity;
import co.dorririx.parent.panel.GoogleMapActivity;
import co.dorririx.parent.panel.NotificationsActivity;
import co.dorririx.parent.panel.PanelFixture;
import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private PanelFixture f;

    @Before
    public void setUp() throws Exception {
        f = new PanelFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private ChildDetailsActivity openPanel() throws InterruptedException {
        ChildDetailsActivity a = Robolectric.buildActivity(ChildDetailsActivity.class).setup().get();
        PanelFixture.await(() -> HomeFragment.rootView != null);
        return a;
    }

    /** Long-presses a tile, confirms, and waits for the server's reply (a toast). */
    private void clearTable(ChildDetailsActivity a, co.dorririx.utils.view.ViewApp tile) throws InterruptedException {
        tile.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(PanelFixture.await(() -> a.getString(R.string.table_data_clear).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps the child's row on the main screen and opens the panel it starts. */
    private ChildDetailsActivity panelFromRow(MainActivity main, int row) throws InterruptedException {
        ((ListView) main.findViewById(R.id.root)).getChildAt(row).performClick();
        Intent[] open = new Intent[1];
        assertTrue("panel not started", PanelFixture.await(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ChildDetailsActivity.class.getName(), open[0].getComponent().getClassName());
        ChildDetailsActivity a = Robolectric.buildActivity(ChildDetailsActivity.class, open[0]).setup().get();
        PanelFixture.await(() -> HomeFragment.userState == KidsListFragment.getChild(row));
        return a;
    }

    private static Intent tap(ChildDetailsActivity a, co.dorririx.utils.view.ViewApp tile) {
        tile.root.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachDevicesReportReachesItsRowItsDashboardAndTheNewItemsButton() throws Exception {
        // Dana's device grants every permission; Omer's only calls and location. Each reports its own items.
        f.post("/standin/child", "cid=c1&battery=15&social_permission=1&calls_permission=1&contacts_permission=1"
                + "&accessibility_permission=1&location_permission=1&gps_enabled=1&latitude=32.08&longitude=34.78&address=Rothschild+Blvd+1");
        f.server.addEvent("c1", "LOG_INSTAGRAM", "POST,hello", null);
        f.server.addEvent("c1", "MSG_INSTAGRAM", "Noa,hi", null);
        f.post("/v2/files/addChild2.php", "pID=p1&cID=c2&child_name=" + PanelFixture.enc(AppUtils.base64Encode("Omer")));
        f.post("/standin/child", "cid=c2&paired=1&calls_permission=1&location_permission=1&gps_enabled=1");
        f.server.addEvent("c2", "LOG_CALLS", "0521234567,1,60,phone,Mom", null);
        KidsListFragment.children.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("kids list not loaded", PanelFixture.await(() -> KidsListFragment.children.size() == 2));
        ListView kids = main.findViewById(R.id.root);
        assertEquals(View.GONE, kids.getChildAt(0).findViewById(R.id.textGps).getVisibility());
        assertEquals(main.getString(R.string.accessibility_permission_off) + ", " + main.getString(R.string.contacts_off),
                ((TextView) kids.getChildAt(1).findViewById(R.id.textGps)).getText().toString());

        ChildDetailsActivity a = panelFromRow(main, 0);
        assertEquals("Rothschild Blvd 1", ((TextView) HomeFragment.rootView.findViewById(R.id.textLocation)).getText().toString());
        HomeFragment.rootView.findViewById(R.id.textLocationHistory).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), map.getComponent().getClassName());
        Robolectric.buildActivity(GoogleMapActivity.class, map).setup();
        assertEquals("15%", ((TextView) HomeFragment.rootView.findViewById(R.id.textBatteryLevel)).getText().toString());
        assertEquals(a.getString(R.string.battery_charge_low),
                ((TextView) HomeFragment.rootView.findViewById(R.id.textBatteryStatus)).getText().toString());
        assertEquals("2", HomeFragment.instagramView.badge.getText().toString());
        Intent next = tap(a, HomeFragment.instagramView);
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Instagram", next.getStringExtra("key"));

        a = panelFromRow(main, 1);
        assertEquals("1", HomeFragment.callsView.badge.getText().toString());
        assertEquals("Calls", tap(a, HomeFragment.callsView).getStringExtra("key"));
        assertNull(tap(a, HomeFragment.instagramView));
        assertEquals(a.getString(R.string.please_allow_permissions),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The side menu's first item reloads the list; the new-items button then counts Omer's items and opens his page.
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertTrue(PanelFixture.await(() -> "1".equals(MainActivity.Companion.getCartBadge().getText().toString())));
        MainActivity.Companion.getCartView().performClick();
        Intent notifications = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), notifications.getComponent().getClassName());
        NotificationsActivity n = Robolectric.buildActivity(NotificationsActivity.class, notifications).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) n.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void longPressOnATileClearsThatDataOnTheServer() throws Exception {
        f.server.addEvent("c1", "LOG_INSTAGRAM", "POST,hello", null);
        f.server.addEvent("c1", "LOG_VK", "POST,privet", null);
        ProfileStore.saveCacheFlag(f.ctx, "c1", "VKontakte", true);
        ChildDetailsActivity a = openPanel();
        clearTable(a, HomeFragment.instagramView);
        clearTable(a, HomeFragment.vkView);
        String left = f.post("/v2/parent/KU1Gma22qf8EVIAd49hKr88Xhy1.php", "pID=p1&cID=c1")
                + f.post("/v2/parent/KU1Gma21qf8EVIAd49hKr88Xhy1.php", "pID=p1&cID=c1");
        assertTrue(left, !left.contains("hello") && !left.contains("privet"));
    }

    @Test
    public void lastActivityCardCopiesTheFirstFeedRow() throws Exception {
        co.dorririx.parent.manager.RulesFixture.buyPremium();
        f.server.addEvent("c1", "BATTEY_15", "15", AppUtils.currentTimeAsGmt());
        ChildDetailsActivity a = openPanel();
        View card = HomeFragment.rootView.findViewById(R.id.layoutLastActivity);
        assertTrue("card not filled", PanelFixture.await(() -> card.getVisibility() == View.VISIBLE));
        UsageTimelineFragment t = null;
        for (androidx.fragment.app.Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof UsageTimelineFragment) t = (UsageTimelineFragment) fr;
        }
        View row = t.feedList.getChildAt(1);
        assertEquals(((TextView) row.findViewById(R.id.textTitle)).getText().toString(),
                ((TextView) card.findViewById(R.id.textTitle)).getText().toString());
        assertNotNull(row.findViewById(R.id.layoutBg).getBackground());
        assertSame(row.findViewById(R.id.layoutBg).getBackground(), card.findViewById(R.id.layoutBg).getBackground());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutContent).getVisibility());
    }
}
