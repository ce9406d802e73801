package co.dorririx.parent.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.TimePickerDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.ProfileStore;
import app.crypto.ProfileStore.DataKey;
import app.home.BlockManagerFragment;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewBlockApp;
import co.dorririx.utils.view.ViewDay;

/**
 * With nothing stored for the child, an unpaid parent's taps on the games, social and browser
 * "always"/"limit" radios and on a weekly screen-time day box set no schedule: only the switch,
 * behind its premium check, opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidScheduleGateTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /** A finger's tap: touch down and up on the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void tapRadios(ViewBlockApp block) {
        tap(block.getRadioButtonAlways());
        tap(block.getRadioButtonLimit());
        assertFalse(block.getRadioButtonAlways().isChecked() || block.getRadioButtonLimit().isChecked());
    }

    @Test
    public void radiosAndDayBoxesSetNothingWithoutTheSwitch() {
        AppsManagerActivity apps = Robolectric.buildActivity(AppsManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.appsManager)).setup().get();
        tapRadios(apps.findViewById(R.id.blockGames));
        tapRadios(apps.findViewById(R.id.blockSocials));
        WebsitesManagerActivity web = Robolectric.buildActivity(WebsitesManagerActivity.class,
                fx.openRow(() -> BlockManagerFragment.websitesManager)).setup().get();
        tapRadios(web.findViewById(R.id.blockBrowsers));
        ScreenTimeWicklyActivity screen = Robolectric.buildActivity(ScreenTimeWicklyActivity.class,
                fx.openRow(() -> BlockManagerFragment.screenManager)).setup().get();
        ViewDay monday = screen.findViewById(R.id.day1);
        tap(monday.checkBox);
        assertFalse(monday.checkBox.isChecked());

        assertFalse("a time picker opened", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TimePickerDialog));
        for (DataKey key : new DataKey[] {DataKey.BLOCK_GAMES_, DataKey.BLOCK_SOCIAL_, DataKey.BLOCK_BROWSERS_}) {
            assertNull(key + " stored", ProfileStore.getKidString(fx.ctx, key, RulesFixture.CID));
        }
    }
}
