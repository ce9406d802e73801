package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import app.crypto.ProfileStore;
import app.network.ServerHosts;
import app.callbacks.KidsListFragment;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import standin.server.StandInServer;

/** The admin panel, opened from its entry in the kids list: flags from the server, free account, password reset, coupon with dates. */
@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private String adminToken;

    @Before
    public void setUp() throws Exception {
        Path data = Files.createTempFile("admin", ".txt");
        Files.writeString(data, "admin|501234567|reset_password,is_free,coupons\n");
        server = StandInServer.start(0, data);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        adminToken = signUp("p-admin", "501234567");
        signUp("p-other", "502223334");
        signUp("p-plain", "503334445");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs a parent up; returns the access token of the reply. */
    private String signUp(String pID, String phone) throws Exception {
        return new JSONArray(post("/v2/files/signup3.php", "pID=" + pID + "&token=" + phone + "&password=pw1&parent_name=P"))
                .getJSONObject(0).getJSONObject("auth").getString("accessToken");
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Activity openPanel(String pID, String phone) throws InterruptedException {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, pID);
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, phone);
        Activity panel = Robolectric.buildActivity(AdminActivity.class).setup().get();
        settle(40);
        return panel;
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 400 && !shows(a.getWindow().getDecorView(), text); i++) settle(1);
        assertTrue("not shown: " + text, shows(a.getWindow().getDecorView(), text));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickDateTime(AlertDialog coupon, int id, int daysAhead) {
        coupon.findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
        date.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adminEntryInTheKidsListOpensThePanelThatGrantsAFreeAccount() throws Exception {
        post("/v2/files/addChild2.php", "pID=p-admin&cID=ADMIN_1&child_name=QWRtaW4%3D");
        post("/standin/child", "cid=ADMIN_1&paired=1");
        Base.preferences.putString("key_auth_token", adminToken);
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p-admin");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView kids = main.findViewById(R.id.root);
        for (int i = 0; i < 500 && KidsListFragment.children.isEmpty(); i++) settle(1);
        settle(1);
        kids.getChildAt(0).performClick();
        Intent open = null;
        for (int i = 0; i < 500 && open == null; i++) {
            settle(1);
            open = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AdminActivity.class.getName(), open.getComponent().getClassName());

        Activity panel = Robolectric.buildActivity(AdminActivity.class, open).setup().get();
        for (int i = 0; i < 500 && panel.findViewById(R.id.btnFree).getVisibility() != View.VISIBLE; i++) settle(1);
        for (int id : new int[]{R.id.btnResetPassword, R.id.btnFree, R.id.btnFreeLimit, R.id.btnCoupons, R.id.btnNotifis}) {
            assertEquals("the server's flags show every admin button", View.VISIBLE, panel.findViewById(id).getVisibility());
        }
        panel.findViewById(R.id.btnFree).performClick();
        ((EditText) dialog().findViewById(R.id.edtInput)).setText("502223334");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(panel, "Successfully");
    }

    @Test
    public void parentsPasswordIsReset() throws Exception {
        Activity panel = openPanel("p-admin", "501234567");
        panel.findViewById(R.id.btnResetPassword).performClick();
        ((EditText) dialog().findViewById(R.id.edtInputCode)).setText("972");
        ((EditText) dialog().findViewById(R.id.edtInputPhone)).setText("502223334");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(panel, "Successfully");
        assertTrue(server.outbox().toString().contains("password was reset"));
    }

    @Test
    public void couponWithDatesIsAdded() throws Exception {
        Activity panel = openPanel("p-admin", "501234567");
        panel.findViewById(R.id.btnCoupons).performClick();
        AlertDialog coupon = dialog();
        pickDateTime(coupon, R.id.dtFrom, 0);
        pickDateTime(coupon, R.id.dtUntil, 30);
        String from = ((TextView) coupon.findViewById(R.id.dtFrom)).getText().toString();
        assertTrue(from, from.matches("\\d{4}-\\d\\d-\\d\\d 00:00:00"));
        ((EditText) coupon.findViewById(R.id.edtInput)).setText("SUMMER25");
        ((Spinner) coupon.findViewById(R.id.spinner)).setSelection(1);
        coupon.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(panel, "Successfully");
    }

    @Test
    public void mistakesAreCaughtOrAnswered() throws Exception {
        Activity panel = openPanel("p-admin", "501234567");
        // A coupon whose dates were not picked is not sent.
        panel.findViewById(R.id.btnFreeLimit).performClick();
        ((EditText) dialog().findViewById(R.id.edtInput)).setText("FREE1");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(panel, ctx.getString(R.string.err_in_code_empty));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // each message runs out before the next mistake

        panel.findViewById(R.id.btnFree).performClick();
        ((EditText) dialog().findViewById(R.id.edtInput)).setText("5022");
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(panel, ctx.getString(R.string.err_in_phone_not_valid));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        panel.findViewById(R.id.btnResetPassword).performClick();
        ((EditText) dialog().findViewById(R.id.edtInputCode)).setText("972");
        ((EditText) dialog().findViewById(R.id.edtInputPhone)).setText("509990001");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(panel, "number not founded");
    }

    @Test
    public void parentWithoutAdminFlagsSeesNoAdminButtons() throws Exception {
        Activity panel = openPanel("p-plain", "503334445");
        for (int id : new int[]{R.id.btnResetPassword, R.id.btnFree, R.id.btnFreeLimit, R.id.btnCoupons, R.id.btnNotifis}) {
            assertEquals(View.GONE, panel.findViewById(id).getVisibility());
        }
    }
}
