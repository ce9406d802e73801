package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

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
import model.BlockRule;

@RunWith(RobolectricTestRunner.class)
public class CallsManagerActivityTest {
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
    public void blockedNumberReachesTheChild() throws Exception {
        RulesFixture.buyPremium();
        CallsManagerActivity screen = Robolectric.buildActivity(CallsManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.callsManager)).setup().get();
        screen.findViewById(R.id.famAdd).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.edtPhone)).setText("+15550100");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RulesFixture.pickTime(20, 0);
        RulesFixture.pickTime(23, 0);
        BlockRule rule = BlockManagerFragment.blockList.get(0);
        assertEquals(BlockRule.BlockType.CALL, rule.type);
        assertEquals("+15550100", rule.value);
        assertEquals(20, rule.startHour);
        RulesFixture.waitFor("rules reach the child",
                () -> fx.childOrEmpty().contains("b_array") && fx.childOrEmpty().contains("BLOCKS_JSON"));
    }
}
