package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.dorririx.parent.Accounts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {

    private WelcomePageActivity openFromLaunch() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Accounts.until("routing", () -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(WelcomePageActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(WelcomePageActivity.class, next[0]).setup().get();
    }

    @Test
    public void nextGoesThroughTheFivePagesThenBackToTheStartButtons() throws Exception {
        WelcomePageActivity a = openFromLaunch();
        View next = a.findViewById(R.id.next_button);
        for (int page = 1; page < 5; page++) {
            next.performClick();
            assertEquals(page, a.viewPager.getCurrentItem());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        next.performClick();
        assertEquals(LaunchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Base.preferences.getBooleanOrDefault("key_welcome_page_has_shown", false));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Accounts.until("start buttons", () -> launch.btnLogin.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, launch.btnRegister.getVisibility());
    }

    @Test
    public void skipLeavesAtOnceAndIsNotShownAgain() throws Exception {
        WelcomePageActivity a = openFromLaunch();
        assertFalse(Boolean.TRUE.equals(Base.preferences.getBooleanOrDefault("key_welcome_page_has_shown", false)));
        a.findViewById(R.id.skip_button).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(LaunchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
