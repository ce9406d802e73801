package co.dorririx.parent;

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
import org.robolectric.shadows.ShadowLooper;

import co.dorririx.parent.signup.SignUpActivity;
import co.dorririx.parents.R;

/** Phone verification by SMS code (the screen is in the manifest; nothing in this version starts it). */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
    private Accounts accounts;

    @Before
    public void setUp() throws Exception {
        accounts = new Accounts();
    }

    @After
    public void tearDown() {
        accounts.stop();
    }

    @Test
    public void theCodeSentBySmsVerifiesThePhoneAndResendWaitsForItsTimer() throws Exception {
        VerifyActivity a = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        a.phoneInput.setText("501234567");
        a.findViewById(R.id.btnSignIn).performClick();
        Accounts.until("the code dialog", () -> a.pinDialog != null && a.pinDialog.isShowing());
        String first = accounts.server.lastCode("501234567");

        assertFalse(a.resendButton.isEnabled());
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(a.resendButton.isEnabled());
        a.resendButton.performClick();
        Accounts.until("a new code", () -> !first.equals(accounts.server.lastCode("501234567")));

        String wrong = accounts.server.lastCode("501234567").equals("0000") ? "1111" : "0000";
        a.pinInput.setText(wrong);
        Accounts.until("the wrong-code message", () -> {
            android.widget.TextView bar = a.findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && bar.getText().toString().equals(a.getString(R.string.dialog_verify_uncurrent_code));
        });
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.pinInput.setText("");
        a.pinInput.setText(accounts.server.lastCode("501234567"));
        Intent[] next = new Intent[1];
        Accounts.until("sign-up", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SignUpActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("501234567", next[0].getStringExtra("phone"));
    }
}
