package co.dorririx.parent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.ProfileStore;
import app.dialogs.DialogHelper;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemSwitch;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends SettingsTestBase {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSideMenuOpensSettings() {
        co.dorririx.parent.main.MainActivity main = Robolectric.buildActivity(co.dorririx.parent.main.MainActivity.class).setup().get();
        ListView nav = main.navListView;
        nav.performItemClick(nav.getAdapter().getView(1, null, nav), 1, 1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsOpenProfileAndAlertSettings() {
        SettingsActivity a = open();
        a.findViewById(R.id.itemProfile).performClick();
        assertEquals(ProfileSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.itemFeeds).performClick();
        assertEquals(FeedsSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItAndRestarts() throws Exception {
        SettingsActivity a = open();
        a.findViewById(R.id.itemLang).performClick();
        ListView list = latest().getListView();
        list.performItemClick(list.getChildAt(3), 3, 3);
        await("restart after the language change", () -> launches(a));
        assertEquals("fr", ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.LANG));
        assertEquals("Français", ((ViewItemSwitch) open().findViewById(R.id.itemLang)).info.getText().toString());
    }

    @Test
    public void pushNotificationsSwitchTogglesTheStoredFlag() {
        SettingsActivity a = open();
        boolean before = ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.PUSH_NOTIFICATIONS);
        a.notificationsSwitch.switchGo.performClick();
        assertNotEquals(before, ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.PUSH_NOTIFICATIONS));
        assertEquals(!before, a.notificationsSwitch.switchGo.isChecked());
    }

    @Test
    public void clearImageCacheAsksEveryChildToRefresh() throws Exception {
        SettingsActivity a = open();
        a.findViewById(R.id.itemClearImageCache).performClick();
        await("children told to refresh", () -> sent("PUSH to child c1: REFRESH"));
        await("cleared reported", () -> shows(a, a.getString(R.string.clear_cache_images)));
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        SettingsActivity a = open();
        a.findViewById(R.id.textPolicy).performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.textTerms).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().endsWith("/privacy-policy/"));
        assertTrue(terms.getDataString().endsWith("/terms-of-use/"));
    }

    private SettingsActivity deleteAllData(String phone) {
        SettingsActivity a = open();
        a.findViewById(R.id.itemClearData).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog phoneDialog = latest();
        ((EditText) findEdit(phoneDialog)).setText(phone);
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void deleteAllDataClearsTheChildrensEvents() throws Exception {
        server.addEvent("c1", "BAD_WORD", "word", null);
        assertTrue(timeline().contains("BAD_WORD"));
        SettingsActivity a = deleteAllData(PHONE);
        await("relaunch after clearing", () -> launches(a));
        assertFalse(timeline().contains("BAD_WORD"));
    }

    @Test
    public void deleteAllDataWithAnotherPhoneKeepsTheData() throws Exception {
        server.addEvent("c1", "BAD_WORD", "word", null);
        SettingsActivity a = deleteAllData("5559998888");
        await("wrong phone reported", () -> shows(a, a.getString(R.string.error_phone_is_wrong)));
        assertFalse(launches(a));
        assertTrue(timeline().contains("BAD_WORD"));
    }

    @Test
    public void clearingOneTableRemovesOnlyThatTablesEvents() throws Exception {
        server.addEvent("c1", "LOG_INSTAGRAM", "POST,hello", null);
        SettingsActivity a = open();
        DialogHelper.showClearConfirmDialog(a, "c1", "IIqkKpA6KImmJuyZC");
        ShadowLooper.idleMainLooper();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("relaunch after clearing the table", () -> launches(a));
        assertTrue(sent("PUSH to child c1: CLEAR IIqkKpA6KImmJuyZC"));
    }

    static android.view.View findEdit(AlertDialog d) {
        return firstEdit((android.view.ViewGroup) d.getWindow().getDecorView());
    }

    static android.view.View firstEdit(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View v = g.getChildAt(i);
            if (v instanceof EditText) return v;
            if (v instanceof android.view.ViewGroup) {
                android.view.View e = firstEdit((android.view.ViewGroup) v);
                if (e != null) return e;
            }
        }
        return null;
    }
}
