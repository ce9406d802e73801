package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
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

import app.family.api.AppUtils;

import app.home.BlockManagerFragment;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewBlockApp;

@RunWith(RobolectricTestRunner.class)
public class AppsManagerActivityTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private AppsManagerActivity open() {
        return Robolectric.buildActivity(AppsManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.appsManager)).setup().get();
    }

    @Test
    public void gamesBlockedAtNightReachesTheChild() throws Exception {
        RulesFixture.buyPremium();
        ViewBlockApp games = open().findViewById(R.id.blockGames);
        games.getSwitch().performClick();
        ShadowLooper.idleMainLooper();
        RulesFixture.pickTime(21, 0);
        RulesFixture.pickTime(7, 30);
        RulesFixture.waitFor("games hours reach the child", () -> fx.childOrEmpty().contains("bGmz1;21:0;7:30")
                && fx.childOrEmpty().contains("\"b_games\":\"21:0;7:30\"") && fx.childOrEmpty().contains("BLOCKS_JSON"));
    }

    @Test
    public void unpaidSwitchStaysOffAndOpensSubscriptions() throws Exception {
        AppsManagerActivity screen = open();
        ViewBlockApp social = screen.findViewById(R.id.blockSocials);
        social.getSwitch().performClick();
        assertTrue(!social.getSwitch().isChecked());
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("Subscriptions"));
    }

    @Test
    public void typedAppNameIsRefusedAndAPickedAppIsBlocked() throws Exception {
        RulesFixture.buyPremium();
        AppsManagerActivity screen = open();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the app list loads
        screen.findViewById(R.id.fabAdd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView input = dialog.findViewById(R.id.edtInput);
        input.setText("Fortnite");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TextView bar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.dialog_block_app_unkown), bar.getText().toString());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        screen.findViewById(R.id.fabAdd).performClick();
        RulesFixture.pickSuggestion(input, "TikT");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RulesFixture.pickTime(20, 0);
        RulesFixture.pickTime(6, 0);
        String tikTok = AppUtils.base64Encode("TikTok");
        RulesFixture.waitFor("the app rule reaches the child", () -> fx.childOrEmpty().contains(tikTok)
                && fx.childOrEmpty().contains("APPS"));
        assertEquals(1, BlockManagerFragment.getBlocksByType(model.BlockRule.BlockType.APP).size());
    }
}
