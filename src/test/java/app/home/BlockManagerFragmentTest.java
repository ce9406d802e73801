package app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
