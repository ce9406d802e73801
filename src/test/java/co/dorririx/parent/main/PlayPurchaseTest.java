package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.billing.Premium;
import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.dialog.PromoDialog;
import app.helpers.DeviceUtils;
import app.network.ServerHosts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import promo.PlanItem;
import promo.PlanPairItem;
import standin.server.StandInServer;

/** Buying through Play, the purchase report at start and the promo popup, with Play's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseTest {

    private static final String PHONE = "501234567";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        Path data = Files.createTempFile("promo", ".txt");
        String image = new File("src/main/res/drawable/settings.png").getAbsoluteFile().toURI().toString();
        Files.writeString(data, "promo|SPRING|30|0|" + Long.MAX_VALUE + "|Spring sale|" + image + "\n");
        server = StandInServer.start(0, data);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        KidsListFragment.children.clear();
        JSONObject auth = new JSONArray(post("/v2/files/signup3.php", "pID=" + DeviceUtils.getDeviceId(app)
                + "&token=" + PHONE + "&password=pw&parent_name=Ann&email=a%40b.c&country_code=1&verify=false"))
                .getJSONObject(0).getJSONObject("auth");
        // What signing in keeps on the device.
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.PHONE, PHONE);
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.ACTIVE_2, "true");
        Base.preferences.putString("key_auth_token", auth.getString("accessToken"));
        Base.preferences.putString("key_auth_refresh_token", auth.getString("refreshToken"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The billing records the server keeps for this parent. */
    private JSONArray serverRecords() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.port() + "/dts/index3.php?token=" + DeviceUtils.getDeviceId(app));
        return new JSONObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
    }

    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    @Test
    public void buyingAPlanThroughPlayMakesThePremiumStateAndRestarts() throws Exception {
        SubscriptionsActivity a = Robolectric.buildActivity(SubscriptionsActivity.class,
                new Intent(app, SubscriptionsActivity.class).putExtra("SOURCE", "menu")).setup().get();
        idleUntil("plans", () -> a.adapter.getItems().stream().filter(i -> i instanceof PlanItem).count() == 3);
        a.subscriptionList.measure(0, 0);
        a.subscriptionList.layout(0, 0, 1080, 5000);
        assertFalse(Premium.isPremium(app));

        // The user pays in Play's flow; Play hands the purchase to the app's listener.
        BillingClient.testPurchase("sub_month");
        a.subscriptionList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil("premium", () -> Premium.isPremium(app));
        String saved = Base.preferences.getSharedPreferences().getStringSet("key_purchases", null).iterator().next();
        assertTrue(saved, saved.contains("$4.99") && saved.contains("sub_month"));
        // The app restarts, so that the next start reports the purchase: the system relaunches it.
        idleUntil("restart", () -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        PendingIntent relaunch = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        assertEquals(LaunchActivity.class.getName(), shadowOf(relaunch).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPurchaseOnPlayIsReportedToTheServerAtStart() throws Exception {
        // Play lists the account's subscription when the app connects at start.
        Purchase onPlay = BillingClient.testPurchase("sub_year");
        idleUntil("report", () -> {
            try {
                return serverRecords().length() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        JSONObject record = serverRecords().getJSONObject(0);
        assertEquals("sub_year", record.getString("sku"));
        assertEquals("Purchased", record.getString("status"));
        assertEquals(onPlay.getOrderId(), record.getString("id"));
        assertTrue(record.getString("dt"), record.getString("dt").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Premium.isPremium(app));
        assertTrue(onPlay.isAcknowledged());
    }

    private static PromoDialog promoShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof PromoDialog && d.isShowing() ? (PromoDialog) d : null;
    }

    /** The main screen, opened until the promo and its image are fetched, then left and opened again. */
    private MainActivity mainAgain() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File image = new File(app.getFilesDir(), "promo_image_cache/promo_image_popup.png");
        idleUntil("promo image", image::exists);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        main.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return main.get();
    }

    @Test
    public void thePromoPopupShowsOnTheMainScreenAndOpensThePlans() throws Exception {
        MainActivity main = mainAgain();
        idleUntil("promo popup", () -> promoShown() != null);
        PromoDialog d = promoShown();
        assertEquals("SPRING", d.getPromo().getCode());
        ((View) d.findViewById(R.id.closeBtn).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("promo_dialog_SPRING", next.getStringExtra("SOURCE"));
        assertFalse(d.isShowing());
        // The plans screen shows the promo's plans.
        SubscriptionsActivity plans = Robolectric.buildActivity(SubscriptionsActivity.class, next).setup().get();
        idleUntil("promo plans", () -> plans.adapter.getItems().stream().anyMatch(i -> i instanceof PlanPairItem));
        PlanPairItem pair = (PlanPairItem) plans.adapter.getItems().stream().filter(i -> i instanceof PlanPairItem).findFirst().get();
        assertEquals("month_30", pair.getFirst().getId());
        assertEquals("quarter_30", pair.getSecond().getId());
    }

    @Test
    public void aPaidUserGetsNoPromo() throws Exception {
        BillingClient.testPurchase("sub_month");
        mainAgain();
        assertTrue(Premium.isPremium(app));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(promoShown());
    }
}
