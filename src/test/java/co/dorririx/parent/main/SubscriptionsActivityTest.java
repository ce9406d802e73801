package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.billing.Premium;
import app.crypto.ProfileStore;
import app.helpers.DeviceUtils;
import app.network.ServerHosts;
import co.dorririx.parent.manager.WordsManagerActivity;
import co.dorririx.parent.util.Base;
import promo.PlanItem;
import promo.SpacerItem;
import promo.TermsItem;
import standin.server.StandInServer;

/** The plans screen against the stand-in server and Play's stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        Path data = Files.createTempFile("coupons", ".txt");
        Files.writeString(data, "coupon|SAVE25|25\n");
        server = StandInServer.start(0, data);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        String reply = post("/v2/files/signup3.php", "pID=" + DeviceUtils.getDeviceId(ctx)
                + "&token=501234567&password=pw&parent_name=Ann&email=a%40b.c&country_code=1&verify=false");
        String token = new JSONArray(reply).getJSONObject(0).getJSONObject("auth").getString("accessToken");
        Base.preferences.putString("key_auth_token", token);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private SubscriptionsActivity open(String coupon) throws InterruptedException {
        Intent intent = new Intent(ctx, SubscriptionsActivity.class).putExtra("SOURCE", "word_mng_add_word");
        if (coupon != null) intent.putExtra("coupon", coupon);
        SubscriptionsActivity a = Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup().get();
        idleUntil(() -> !a.adapter.getItems().isEmpty());
        return a;
    }

    @Test
    public void thePlanListComesFromTheServerWithPlaysPricesAndStaysUnpaid() throws Exception {
        SubscriptionsActivity a = openWithPlans();
        // The regular list: its plans with Play's prices, then its terms.
        assertEquals("$4.99 $11.99 $39.99", a.adapter.getItems().stream().filter(i -> i instanceof PlanItem)
                .map(i -> ((PlanItem) i).getPeriodLabel()).collect(java.util.stream.Collectors.joining(" ")));
        assertTrue(a.adapter.getItems().get(a.adapter.getItems().size() - 1) instanceof TermsItem);
        assertEquals(Boolean.TRUE, a.getLastUsedCouponHidden());
        assertFalse(Premium.isPremium(ctx));
    }

    @Test
    public void aCouponLoadsItsPlansAndAWrongOneTheRegularOnes() throws Exception {
        SubscriptionsActivity a = open("SAVE25");
        assertEquals("SAVE25", a.getLastUsedCoupon());
        assertEquals(Boolean.FALSE, a.getLastUsedCouponHidden());
        assertTrue(a.adapter.getItems().stream().anyMatch(i -> i instanceof SpacerItem)); // the promo layout

        SubscriptionsActivity wrong = open("SAVE52");
        assertEquals(Boolean.TRUE, wrong.getLastUsedCouponHidden());
        assertFalse(wrong.adapter.getItems().stream().anyMatch(i -> i instanceof SpacerItem));
    }

    @Test
    public void aPurchaseUnlocksTheWordRules() throws Exception {
        WordsManagerActivity w = Robolectric.buildActivity(WordsManagerActivity.class).setup().get();
        // Unpaid: adding a word opens the plans.
        w.findViewById(co.dorririx.parents.R.id.famAdd).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SubscriptionsActivity.class.getName(), next.getComponent().getClassName());

        Premium.savePurchases(Collections.singletonList(BillingClient.testPurchase("sub_month")), Collections.emptyMap(), true);
        assertTrue(Premium.isPremium(ctx));
        w.findViewById(co.dorririx.parents.R.id.famAdd).performClick();
        assertEquals(null, shadowOf(w).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** The regular plans, once Play has given their details. */
    private SubscriptionsActivity openWithPlans() throws Exception {
        SubscriptionsActivity a = open(null);
        idleUntil(() -> a.adapter.getItems().stream().filter(i -> i instanceof PlanItem).count() == 3);
        a.subscriptionList.measure(0, 0);
        a.subscriptionList.layout(0, 0, 1080, 5000);
        return a;
    }

    @Test
    public void buyingAPlanReachesBillingAndStaysUnpaid() throws Exception {
        SubscriptionsActivity a = openWithPlans();
        a.subscriptionList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The tap went through (the list's coupon state is kept for the purchase); Play's flow ended unpaid.
        assertTrue(Base.preferences.getBooleanOrDefault("key_last_used_coupon_hidden", null));
        assertTrue(ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.BILLING));
        assertFalse(Premium.isPremium(ctx));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aPlanTappedOfflineOnlySaysSo() throws Exception {
        SubscriptionsActivity a = openWithPlans();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        a.subscriptionList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(co.dorririx.parents.R.string.no_network_connections), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Base.preferences.getBooleanOrDefault("key_last_used_coupon_hidden", null));
    }
}
