package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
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

import java.util.concurrent.TimeUnit;

import app.home.BlockManagerFragment;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewDay;

@RunWith(RobolectricTestRunner.class)
public class ScreenTimeWicklyActivityTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private ScreenTimeWicklyActivity open() {
        return Robolectric.buildActivity(ScreenTimeWicklyActivity.class,
                fx.openRow(() -> BlockManagerFragment.screenManager)).setup().get();
    }

    @Test
    public void mondayNightLimitReachesTheChild() throws Exception {
        RulesFixture.buyPremium();
        ScreenTimeWicklyActivity screen = open();
        ((CompoundButton) screen.findViewById(R.id.switchTurn)).setChecked(true);
        ViewDay day1 = screen.findViewById(R.id.day1);
        day1.checkBox.performClick();
        RulesFixture.pickTime(22, 0);
        RulesFixture.pickTime(7, 0);
        screen.onBackPressed();
        RulesFixture.waitFor("screen time reaches the child",
                () -> fx.childOrEmpty().contains("bSrn1;22:0,7:0;-1:-1,-1:-1")
                        && fx.childOrEmpty().contains("\"b_screen\":\"22:0,7:0;") && fx.childOrEmpty().contains("BLOCKS_JSON"));
    }

    @Test
    public void unpaidSwitchStaysOff() {
        ScreenTimeWicklyActivity screen = open();
        CompoundButton turn = screen.findViewById(R.id.switchTurn);
        turn.setChecked(true);
        assertTrue(!turn.isChecked());
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("Subscriptions"));
    }

    @Test
    public void allowedAppIsAddedOnlyFromAPickedSuggestion() throws Exception {
        RulesFixture.buyPremium();
        ScreenTimeWicklyActivity screen = open();
        ((CompoundButton) screen.findViewById(R.id.switchTurn)).setChecked(true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the app list loads
        screen.findViewById(R.id.textViewAllowed).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView input = dialog.findViewById(R.id.edtInput);
        input.setText("Fortnite");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TextView bar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.dialog_block_app_unkown), bar.getText().toString());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.textViewAllowed).performClick();
        String name = screen.appNames.get(0);
        RulesFixture.pickSuggestion(input, name.substring(0, 2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String pkg = screen.appPackages.get(0);
        RulesFixture.waitFor("the allowed app reaches the child",
                () -> fx.childOrEmpty().contains("ALLOWED\\\",\\\"name") && fx.childOrEmpty().contains(pkg));
    }
}
