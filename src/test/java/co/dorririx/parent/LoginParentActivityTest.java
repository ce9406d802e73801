package co.dorririx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.network.ServerHosts;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class LoginParentActivityTest {
    private Accounts accounts;
    private org.robolectric.android.controller.ActivityController<LoginParentActivity> screen;

    @Before
    public void setUp() throws Exception {
        accounts = new Accounts();
        // An account made on another device: the server keeps the password as the app encodes it.
        accounts.post("/v2/files/signup3.php", "pID=other-device&token=501234567&country_code=972&parent_name=" + AppUtils.base64Encode("Dana")
                + "&password=" + AppUtils.base64Encode("Secret123"));
    }

    @After
    public void tearDown() {
        accounts.stop();
    }

    private LoginParentActivity openFromLaunch() throws Exception {
        Base.preferences.setBoolean("key_welcome_page_has_shown", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Accounts.until("launch buttons", () -> launch.btnLogin.getVisibility() == android.view.View.VISIBLE);
        launch.btnLogin.performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginParentActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(LoginParentActivity.class, next).setup();
        return screen.get();
    }

    private Intent signIn(LoginParentActivity a, String phone, String password) throws Exception {
        a.phoneInput.setText(phone);
        a.passwordInput.setText(password);
        a.signInButton.performClick();
        Intent[] next = new Intent[1];
        Accounts.until("a reply", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                || a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return next[0];
    }

    @Test
    public void parentLogsInWithPhoneAndPassword() throws Exception {
        LoginParentActivity a = openFromLaunch();
        Intent next = signIn(a, "501234567", "Secret123");
        // A parent who has not yet accepted the updated terms on this device is asked first.
        assertEquals(co.dorririx.parent.main.UpdatePrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501234567", ProfileStore.getProfileDataKey(a, ProfileStore.DataKey.PHONE));
        assertEquals("Dana", AppUtils.base64Decode(ProfileStore.getProfileDataKey(a, ProfileStore.DataKey.NAME)));
        org.junit.Assert.assertNotNull(Base.preferences.getString("key_auth_refresh_token", null));
    }

    private AlertDialog dialog() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginParentActivity a = openFromLaunch();
        a.phoneInput.setText("501234567");
        a.findViewById(R.id.textForgetPassword).performClick();
        Accounts.until("the code dialog", () -> dialog() != null && dialog().isShowing());
        String code = accounts.server.lastCode("501234567");
        ((EditText) dialog().findViewById(R.id.edtInput)).setText(code);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Accounts.until("the new password dialog", () -> dialog().findViewById(R.id.edtInputNew) != null);
        ((EditText) dialog().findViewById(R.id.edtInputNew)).setText("Fresh1234");
        ((EditText) dialog().findViewById(R.id.edtInputRe)).setText("Fresh1234");
        a.extraButton.performClick();
        Accounts.until("the new password", () -> "Fresh1234".equals(a.passwordInput.getText().toString()));
        assertEquals(co.dorririx.parent.main.UpdatePrivacyActivity.class.getName(),
                signIn(a, "501234567", "Fresh1234").getComponent().getClassName());
    }

    @Test
    public void aWrongSmsCodeAsksForTheCodeAgain() throws Exception {
        LoginParentActivity a = openFromLaunch();
        a.phoneInput.setText("501234567");
        a.findViewById(R.id.textForgetPassword).performClick();
        Accounts.until("the code dialog", () -> dialog() != null && dialog().isShowing());
        AlertDialog first = dialog();
        String wrong = accounts.server.lastCode("501234567").equals("0000") ? "1111" : "0000";
        ((EditText) first.findViewById(R.id.edtInput)).setText(wrong);
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Accounts.until("the code dialog again", () -> dialog() != first);
        assertNull(dialog().findViewById(R.id.edtInputNew));
        org.junit.Assert.assertNotNull(dialog().findViewById(R.id.edtInput));
    }

    @Test
    public void aCodeRequestAnsweredAfterTheScreenHasGoneOpensNothing() throws Exception {
        LoginParentActivity a = openFromLaunch();
        a.phoneInput.setText("501234567");
        a.findViewById(R.id.textForgetPassword).performClick();
        screen.pause().stop().destroy();
        Accounts.until("the reply", () -> !a.progressDialog.isShowing());
        assertNull(dialog());
        assertNull(a.resendTimer);
    }

    @Test
    public void aSignInThatCannotReachTheServerSaysSo() throws Exception {
        LoginParentActivity a = openFromLaunch();
        ServerHosts.set("http://127.0.0.1:9");
        assertNull(signIn(a, "501234567", "Secret123"));
        assertEquals(a.getString(R.string.err_),
                ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyFieldsDoNotLogIn() throws Exception {
        LoginParentActivity a = openFromLaunch();
        a.signInButton.performClick();
        assertEquals(a.getString(R.string.err_in_phone_not_empty), a.phoneLayout.getError().toString());
        a.phoneInput.setText("501234567");
        a.signInButton.performClick();
        assertEquals(a.getString(R.string.err_in_password_not_empty), a.passwordLayout.getError().toString());
        a.passwordInput.setText("short");
        a.signInButton.performClick();
        assertEquals(a.getString(R.string.err_in_password_not_valid), a.passwordLayout.getError().toString());
        assertNull(signIn(a, "501234567", "Wrong1234"));
        assertNull(Base.preferences.getString("key_auth_token", null));
    }
}
