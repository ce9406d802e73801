package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.KidsListFragment;

import co.dorririx.parent.manager.RulesFixture;
import co.dorririx.parent.manager.WordsManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class BlockManagerFragmentTest {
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
    public void managerTabRowsOpenTheirScreens() {
        Intent next = fx.openRow(() -> BlockManagerFragment.wordsManager);
        assertEquals(WordsManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lockedChildRowsShowTheInfoInstead() {
        KidsListFragment.getCurrentChild().locked = true;
        assertNull(fx.openRow(() -> BlockManagerFragment.appsManager));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
