package co.dorririx.parent.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.callbacks.KidsListFragment;
import app.home.HomeFragment;
import co.dorririx.parent.main.MainActivity;

import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class ChildDetailsActivityTest {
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
    public void childPanelOpensFromTheKidsListOnTheMainScreen() throws Exception {
        KidsListFragment.children.clear();
        KidsListFragment.connectedFlags.clear();
        f.server.addEvent("c1", "GPS", "", "2026-01-02 10:00:00");
        f.post("/standin/child", "cid=c1&latitude=32.08&longitude=34.78&address=Rothschild+Blvd+1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("kids list not loaded", PanelFixture.await(() -> KidsListFragment.children.size() == 1));
        ShadowLooper.idleMainLooper();
        ListView kids = main.findViewById(R.id.root);
        kids.getChildAt(0).performClick();
        Intent[] open = new Intent[1];
        assertTrue("panel not started", PanelFixture.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && ChildDetailsActivity.class.getName().equals(next.getComponent().getClassName())) open[0] = next;
            return open[0] != null;
        }));
        ChildDetailsActivity a = Robolectric.buildActivity(ChildDetailsActivity.class, open[0]).setup().get();
        PanelFixture.await(() -> HomeFragment.rootView != null);
        assertEquals("Dana", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        assertNotNull("no dashboard", HomeFragment.rootView);
        assertEquals("Rothschild Blvd 1", ((TextView) HomeFragment.rootView.findViewById(R.id.textLocation)).getText().toString());
        assertEquals("40%", ((TextView) HomeFragment.rootView.findViewById(R.id.textBatteryLevel)).getText().toString());
        assertEquals("1", a.getCartBadge().getText().toString());
    }

    @Test
    public void panelShowsTheChildWithItsTabsAndNewItemsBadge() throws Exception {
        f.child.newItems.add("BOOT");
        f.child.newItems.add("GPS");
        ChildDetailsActivity a = Robolectric.buildActivity(ChildDetailsActivity.class).setup().get();
        PanelFixture.await(() -> false);
        assertEquals("Dana", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(a.getString(R.string.panel_tab_activity), tabs.getTabAt(1).getText().toString());
        assertEquals("2", a.getCartBadge().getText().toString());
        assertEquals(View.VISIBLE, a.getCartBadge().getVisibility());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView().performClick();
        assertEquals(NotificationsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.getCartBadge().getVisibility());
    }
}
