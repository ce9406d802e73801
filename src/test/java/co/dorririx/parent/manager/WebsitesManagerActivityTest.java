package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.home.BlockManagerFragment;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class WebsitesManagerActivityTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static void addSite(WebsitesManagerActivity screen, String site) {
        screen.findViewById(R.id.fabAdd).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.edtInput)).setText(site);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blockedSiteWithHoursReachesTheChild() throws Exception {
        WebsitesManagerActivity screen = Robolectric.buildActivity(WebsitesManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.websitesManager)).setup().get();
        addSite(screen, "https://www.games.example");
        RulesFixture.pickTime(8, 0);
        RulesFixture.pickTime(15, 30);
        assertEquals("games.example", BlockManagerFragment.blockList.get(0).value);
        assertEquals(15, BlockManagerFragment.blockList.get(0).endHour);
        RulesFixture.waitFor("rules reach the child",
                () -> fx.childOrEmpty().contains("b_array") && fx.childOrEmpty().contains("BLOCKS_JSON"));
        // The same site again is refused before any time is asked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        addSite(screen, "games.example");
        assertEquals(1, BlockManagerFragment.blockList.size());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
