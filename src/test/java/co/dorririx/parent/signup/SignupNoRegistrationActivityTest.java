package co.dorririx.parent.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.helpers.DeviceUtils;
import co.dorririx.parent.Accounts;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;

/** The one-tap account screen (the launcher opens it only under its A/B test, whose list is empty here). */
@RunWith(RobolectricTestRunner.class)
public class SignupNoRegistrationActivityTest {
    private Accounts accounts;

    @Before
    public void setUp() throws Exception {
        accounts = new Accounts();
    }

    @After
    public void tearDown() {
        accounts.stop();
    }

    private Intent letsStart(SignupNoRegistrationActivity a) throws Exception {
        assertFalse(a.btnGo.isEnabled());
        a.signUpTermsCheck.setChecked(true);
        assertTrue(a.btnGo.isEnabled());
        a.btnGo.performClick();
        Intent[] next = new Intent[1];
        Accounts.until("main screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void oneTapMakesAnAccountAndOpensAddChild() throws Exception {
        SignupNoRegistrationActivity a = Robolectric.buildActivity(SignupNoRegistrationActivity.class).setup().get();
        Intent next = letsStart(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_add_new_child_dialog", false));
        assertTrue(Base.preferences.getSharedPreferences().getBoolean("key_accepted_terms_privacy", false));
        assertFalse(Base.preferences.getString("key_auth_refresh_token", "").isEmpty());
    }

    @Test
    public void aTakenAccountIdIsReplacedAndTriedAgain() throws Exception {
        SignupNoRegistrationActivity a = Robolectric.buildActivity(SignupNoRegistrationActivity.class).setup().get();
        String taken = DeviceUtils.getDeviceId(a);
        accounts.post("/v2/files/signup3.php", "pID=" + taken + "&token=123456789&password=x");
        assertEquals(MainActivity.class.getName(), letsStart(a).getComponent().getClassName());
        assertNotEquals(taken, DeviceUtils.getDeviceId(a));
    }
}
