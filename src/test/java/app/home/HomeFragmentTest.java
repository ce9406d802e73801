package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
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

import app.crypto.ProfileStore;
import app.model.KidLocation;
import co.dorririx.parent.panel.ChildDetailsActivity;
import co.dorririx.parent.panel.GoogleMapActivity;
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

    @Test
    public void dashboardShowsPlaceAndBatteryAndItsLinksOpenTheMapAndALog() throws Exception {
        f.child.battery.level = 15;
        f.child.socialPermission = 1;
        f.child.location = new KidLocation();
        f.child.location.latitude = 32.08;
        f.child.location.longitude = 34.78;
        f.child.location.address = "Rothschild Blvd 1";
        ChildDetailsActivity a = openPanel();
        assertEquals("Rothschild Blvd 1", ((TextView) HomeFragment.rootView.findViewById(R.id.textLocation)).getText().toString());
        HomeFragment.rootView.findViewById(R.id.textLocationHistory).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), map.getComponent().getClassName());
        Robolectric.buildActivity(GoogleMapActivity.class, map).setup();
        assertEquals("15%", ((TextView) HomeFragment.rootView.findViewById(R.id.textBatteryLevel)).getText().toString());
        assertEquals(a.getString(R.string.battery_charge_low),
                ((TextView) HomeFragment.rootView.findViewById(R.id.textBatteryStatus)).getText().toString());
        HomeFragment.instagramView.root.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Instagram", next.getStringExtra("key"));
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
}
