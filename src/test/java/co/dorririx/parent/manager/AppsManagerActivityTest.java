package co.dorririx.parent.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
}
