package co.dorririx.parent.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.family.api.AppUtils;
import co.dorririx.parent.Accounts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private Accounts accounts;

    @Before
    public void setUp() throws Exception {
        accounts = new Accounts();
    }

    @After
    public void tearDown() {
        accounts.stop();
    }

    private SignUpActivity openFromLaunch() throws Exception {
        Base.preferences.setBoolean("key_welcome_page_has_shown", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Accounts.until("start buttons", () -> launch.btnRegister.getVisibility() == View.VISIBLE);
        launch.btnRegister.performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        a.nameLayout.getEditText().setText("Dana");
        a.phoneLayout.getEditText().setText("501234567");
        a.emailLayout.getEditText().setText("dana@mail.example");
        a.passwordLayout.getEditText().setText("Secret123");
        return a;
    }

    /** The account as the server holds it, seen through the app's own login call of another device. */
    private String loginElsewhere(String password) throws Exception {
        return accounts.post("/v2/files/login.php", "pID=x&token=501234567&password=" + AppUtils.base64Encode(password));
    }

    @Test
    public void parentSignsUpAndReachesTheMainScreen() throws Exception {
        SignUpActivity a = openFromLaunch();
        a.termsCheck.setChecked(true);
        a.signUpButton.performClick();
        Intent[] next = new Intent[1];
        Accounts.until("main screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        org.junit.Assert.assertTrue(loginElsewhere("Secret123").contains("\"code\":100"));
        org.junit.Assert.assertNotNull(Base.preferences.getString("key_auth_refresh_token", null));
    }

    @Test
    public void uncheckedTermsOrBadFieldsSendNothing() throws Exception {
        SignUpActivity a = openFromLaunch();
        a.signUpButton.performClick();
        assertEquals(a.getString(R.string.err_in_phone_activity_policy_terms), ShadowToast.getTextOfLatestToast());
        a.termsCheck.setChecked(true);
        a.emailLayout.getEditText().setText("not-an-email");
        a.signUpButton.performClick();
        assertEquals(a.getString(R.string.email_not_valid), a.emailLayout.getError().toString());
        Accounts.until("idle", () -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
        org.junit.Assert.assertTrue(loginElsewhere("Secret123").contains("\"code\":301"));
    }
}
