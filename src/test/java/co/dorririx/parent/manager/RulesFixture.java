package co.dorririx.parent.manager;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.helpers.DeviceUtils;
import app.model.Child;
import app.model.KidLocation;
import app.network.ServerHosts;
import app.billing.Premium;
import co.dorririx.parent.panel.ChildDetailsActivity;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemManager;
import co.dorririx.parent.util.Base;
import standin.server.StandInServer;

/**
 * Test helper: a signed-up parent with one child on the stand-in server, chosen in the kids list
 * as the main screen leaves it when the parent opens the child's panel.
 */
public final class RulesFixture {
    public static final String CID = "kid1";
    public final StandInServer server;
    public final Context ctx = RuntimeEnvironment.getApplication();
    public final String base;

    public RulesFixture() throws Exception {
        server = StandInServer.start(0, null);
        base = "http://127.0.0.1:" + server.port();
        ServerHosts.set(base);
        String pID = DeviceUtils.getDeviceId(ctx);
        String reply = post("/v2/files/signup3.php", "pID=" + pID + "&token=501234567&password=pw&verify=false&country_code=US");
        String token = reply.replaceFirst("(?s).*\"accessToken\":\"([^\"]+)\".*", "$1");
        Base.preferences.putString("key_auth_token", token);
        post("/v2/files/addChild2.php", "pID=" + pID + "&cID=" + CID + "&child_name=Dana");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveCids(ctx, CID);
        Child child = new Child();
        child.id = CID;
        child.name = "Dana";
        child.paired = true;
        child.location = new KidLocation();
        child.location.latitude = 32.08;
        child.location.longitude = 34.78;
        KidsListFragment.children.clear();
        KidsListFragment.children.add(child);
        KidsListFragment.connectedFlags.clear();
        KidsListFragment.connectedFlags.add(true);
        KidsListFragment.childPosition = 0;
        KidsListFragment.pendingChildId = CID;
    }

    /** Opens the child's panel, its manager tab, taps a row and returns the screen it starts. */
    public Intent openRow(Supplier<ViewItemManager> row) {
        ChildDetailsActivity panel = Robolectric.buildActivity(ChildDetailsActivity.class).setup().get();
        ((TabLayout) panel.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        row.get().performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(panel).getNextStartedActivity();
    }

    /** Sets the latest time picker to hour:minute and confirms it, as a user does. */
    public static void pickTime(int hour, int minute) {
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Types the start of a name into an app dialog and picks the first suggestion, as a parent does. */
    public static void pickSuggestion(android.widget.AutoCompleteTextView input, String typed) {
        input.setText(typed);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        input.showDropDown();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        input.setListSelection(0);
        input.performCompletion();
    }

    /** A test's own purchase on Play's stand-in, saved as the app saves Play's purchases. */
    public static void buyPremium() throws Exception {
        Premium.savePurchases(Collections.singletonList(BillingClient.testPurchase("sub_month")), Collections.emptyMap(), true);
    }

    public String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString("UTF-8");
    }

    /** What the child's device receives: its rules and pushes. */
    public String child() throws Exception {
        return post("/standin/child", "cid=" + CID);
    }

    /** Idles the main looper with short sleeps until the condition holds (background HTTP). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    public String childOrEmpty() {
        try {
            return child();
        } catch (Exception e) {
            return "";
        }
    }

    public void stop() {
        server.stop();
        ServerHosts.set(null);
    }
}
