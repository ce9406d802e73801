package co.dorririx.parent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsActivityTest extends SettingsTestBase {

    private ProfileSettingsActivity open() {
        return Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
    }

    private static AlertDialog latest() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void changeNameSavesItOnTheServerAndHere() throws Exception {
        ProfileSettingsActivity a = open();
        a.name.performClick();
        AlertDialog d = latest();
        ((EditText) SettingsActivityTest.findEdit(d)).setText("Noa");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("name saved", () -> AppUtils.base64Encode("Noa").equals(ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.NAME)));
        assertEquals("Noa", a.name.getText().toString());
    }

    @Test
    public void changePasswordThenLoginNeedsTheNewOne() throws Exception {
        ProfileSettingsActivity a = open();
        a.password.setText(PASSWORD);
        a.passwordNew.setText("Newpass456");
        a.changePasswordButton.performClick();
        await("relaunch after the change", () -> launches(a));
        assertEquals(AppUtils.base64Encode("Newpass456"), ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PASSWORD));
        assertTrue(post("login", "token=" + PHONE + "&password=" + enc(b64("Newpass456"))).contains("100"));
    }

    @Test
    public void passwordRulesAndWrongOldPassword() throws Exception {
        ProfileSettingsActivity a = open();
        a.changePasswordButton.performClick();
        assertEquals(a.getString(R.string.err_in_password_not_empty), a.passwordLayout.getError().toString());
        a.password.setText("short");
        assertEquals(a.getString(R.string.err_in_password_not_valid), a.passwordLayout.getError().toString());
        a.password.setText("Wrongpass1");
        a.passwordNew.setText("Newpass456");
        a.changePasswordButton.performClick();
        await("request answered", () -> !app.dialogs.DialogHelper.progressDialog.isShowing());
        assertFalse(launches(a));
        assertEquals(a.getString(R.string.old_password_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(b64(PASSWORD), ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PASSWORD));
    }

    private AlertDialog requestCode(ProfileSettingsActivity a, String phone) throws Exception {
        a.newPhone.setText(phone);
        a.changePhoneButton.performClick();
        await("code dialog", () -> a.dialog != null && a.dialog.isShowing());
        return a.dialog;
    }

    @Test
    public void changePhoneWithTheSmsCode() throws Exception {
        ProfileSettingsActivity a = open();
        requestCode(a, "5550002222");
        a.pinEntry.setText(server.lastCode("+15550002222"));
        await("relaunch after the change", () -> launches(a));
        assertEquals("5550002222", ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
        await("child told the new number", () -> sent("PUSH to child c1"));
    }

    @Test
    public void phoneChangeRejectsEmptyNumberAndWrongCode() throws Exception {
        ProfileSettingsActivity a = open();
        a.changePhoneButton.performClick();
        assertEquals(a.getString(R.string.err_phone), a.phoneLayout.getError().toString());
        assertNull(a.dialog);
        requestCode(a, "5550002222");
        String code = server.lastCode("+15550002222");
        a.pinEntry.setText(code.equals("1111") ? "2222" : "1111");
        await("wrong code reported", () -> shows(a, a.getString(R.string.dialog_verify_uncurrent_code)));
        assertTrue(a.dialog.isShowing());
        assertEquals(PHONE, ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
    }

    @Test
    public void rememberMeSwitchStoresTheFlag() {
        ProfileSettingsActivity a = open();
        boolean before = ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.REMEMBER_ME);
        a.rememberMe.switchGo.performClick();
        assertEquals(!before, ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.REMEMBER_ME));
    }

    @Test
    public void deleteAccountRemovesItOnTheServer() throws Exception {
        ProfileSettingsActivity a = open();
        a.findViewById(R.id.itemRemoveAccount).performClick();
        AlertDialog d = latest();
        ((EditText) SettingsActivityTest.findEdit(d)).setText("+1" + PHONE);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("relaunch after deleting", () -> launches(a));
        await("no DELETED push to the child's device", () -> sent("\"cID\":\"c1\"") && sent("\"status\":\"DELETED\""));
        assertTrue(post("login", "token=" + PHONE + "&password=" + enc(b64(PASSWORD))).contains("301"));
        assertNull(ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
    }

    @Test
    public void logoutClearsTheAccountAndRelaunches() throws Exception {
        ProfileSettingsActivity a = open();
        a.findViewById(R.id.itemLogout).performClick();
        await("relaunch after logout", () -> launches(a));
        assertNull(ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
    }
}
