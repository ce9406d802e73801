package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.essam.simpleplacepicker.MapActivity;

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
public class LocationsManagerActivityTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    @Test
    public void homePlaceReachesTheChild() throws Exception {
        RulesFixture.buyPremium();
        LocationsManagerActivity screen = Robolectric.buildActivity(LocationsManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.locationsManager)).setup().get();
        screen.findViewById(R.id.famAdd).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), picker.getComponent().getClassName());
        Intent place = new Intent()
                .putExtra(MapActivity.LOCATION_LAT_EXTRA, 32.1)
                .putExtra(MapActivity.LOCATION_LNG_EXTRA, 34.8)
                .putExtra("com.essam.simpleplacepicker.SELECTED_ADDRESS", "1 Home Street");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, place);
        RulesFixture.waitFor("home place reaches the child", () -> fx.childOrEmpty().contains("location_HOME")
                && fx.childOrEmpty().contains("HOME_LOCATION"));
        View home = screen.findViewById(R.id.blockHome);
        RulesFixture.waitFor("home shown", () -> home.getVisibility() == View.VISIBLE);

        // Removing the home place clears it on the server too.
        home.findViewById(R.id.imageRemove).performClick();
        RulesFixture.waitFor("home removed", () -> fx.childOrEmpty().contains("\"location_HOME\":\"\""));
        assertTrue(home.getVisibility() != View.VISIBLE);
    }
}
