package co.dorririx.parent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class WordsManagerActivityTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private WordsManagerActivity open() {
        return Robolectric.buildActivity(WordsManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.wordsManager)).setup().get();
    }

    private void enterWord(WordsManagerActivity screen, String word) {
        screen.findViewById(R.id.famAdd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.edtInput)).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blockedWordReachesTheChild() throws Exception {
        RulesFixture.buyPremium();
        enterWord(open(), "homework");
        RulesFixture.waitFor("rules and push reach the child",
                () -> fx.childOrEmpty().contains("b_array") && fx.childOrEmpty().contains("REFRESH"));
        String child = fx.child();
        assertTrue(child, child.contains("BLOCKS_JSON") && child.contains("\"JSON\""));
        assertEquals(1, BlockManagerFragment.blockList.size());
    }

    @Test
    public void unpaidParentIsSentToSubscriptions() {
        WordsManagerActivity screen = open();
        screen.findViewById(R.id.famAdd).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("Subscriptions"));
    }

    @Test
    public void emptyWordIsNotSaved() throws Exception {
        RulesFixture.buyPremium();
        enterWord(open(), "");
        assertTrue(BlockManagerFragment.blockList.isEmpty());
        assertFalse(fx.child().contains("b_array"));
    }
}
