package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.network.ServerHosts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.background.FeedsService;
import co.dorririx.parent.util.Base;
import co.dorririx.parent.util.ChildPairingValidationDialog;
import co.dorririx.parents.R;
import standin.server.StandInServer;

/** The main screen: the kids list from the server, adding a child and pairing the child's device. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String PHONE = "501234567";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private String accessToken;

    @Before
    public void signUp() throws Exception {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        KidsListFragment.children.clear();
        KidsListFragment.connectedFlags.clear();
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, PHONE);
        JSONArray reply = new JSONArray(post("/v2/files/signup3.php", null, "pID", DeviceUtils.getDeviceId(ctx),
                "token", PHONE, "password", "secret1", "parent_name", "Ann", "verify", "false"));
        for (int i = 0; i < reply.length(); i++) {
            JSONObject auth = reply.getJSONObject(i).optJSONObject("auth");
            if (auth != null) accessToken = auth.getString("accessToken");
        }
        Base.preferences.putString("key_auth_token", accessToken);
    }

    @After
    public void stop() {
        server.stop();
        ServerHosts.set(null);
    }

    private String post(String path, String bearer, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds a child as the add-child screen posts it; returns the pairing PIN. */
    private String addChildOnServer(String cid, String name) throws Exception {
        String reply = post("/v2/files/addChild2.php", null, "pID", DeviceUtils.getDeviceId(ctx), "token", PHONE,
                "cID", cid, "child_name", AppUtils.base64Encode(name), "phone", "0521234567",
                "birth_date", "05-03-2015", "country_code", "IL", "app", "FAMILY_KEEPER", "AES_token", "x");
        return new JSONArray(reply).getJSONObject(0).getJSONObject("result").getString("pin");
    }

    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    private static Intent nextStarted(Activity a, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil("no " + type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (next.getComponent() != null ? next.getComponent().getClassName().equals(type.getName())
                        : type == Intent.class && Intent.ACTION_PICK.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private MainActivity openMain() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static ListView kidsList(MainActivity main) {
        return (ListView) main.findViewById(R.id.root);
    }

    @Test
    public void mainScreenListsTheChildrenFromTheServerAndStartsTheFeeds() throws Exception {
        addChildOnServer("c1", "Dana");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, DeviceUtils.getDeviceId(ctx));
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.NAME, AppUtils.base64Encode("Ann"));
        MainActivity main = openMain();
        assertEquals("Hi Ann!", MainActivity.userNameView.getText().toString());
        idleUntil("kids list not loaded", () -> KidsListFragment.children.size() == 1);
        ShadowLooper.idleMainLooper();
        ListView list = kidsList(main);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dana", ((TextView) row.findViewById(R.id.textKidName)).getText().toString());
        assertEquals("c1", ProfileStore.getCids(ctx));
        assertEquals("Dana", ProfileStore.getKidDecoded(ctx, "c1"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FeedsService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void addChildFromTheListFooter() throws Exception {
        MainActivity main = openMain();
        idleUntil("footer not shown", () -> main.findViewById(R.id.btnAddKid) != null);
        main.findViewById(R.id.btnAddKid).performClick();
        Intent open = nextStarted(main, AddKidsActivity.class);

        AddKidsActivity add = Robolectric.buildActivity(AddKidsActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.edtName)).setText("Maya");
        ((EditText) add.findViewById(R.id.edtPhone)).setText("0521234567");
        ((EditText) add.findViewById(R.id.edtBirthDate)).setText("05-03-2015");
        add.findViewById(R.id.btnDone).performClick();
        nextStarted(add, LaunchActivity.class);

        JSONObject kid = new JSONArray(post("/v2/files/autoGetChildrenList3.php", accessToken))
                .getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals("Maya", AppUtils.base64Decode(kid.getString("child_name")));
        assertEquals("05-03-2015", kid.getString("birth_date"));
    }

    @Test
    public void addChildChecksEachFieldBeforePosting() throws Exception {
        AddKidsActivity add = Robolectric.buildActivity(AddKidsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edtName)).setText("  ");
        add.findViewById(R.id.btnDone).performClick();
        assertEquals(add.getString(R.string.textview_name_hint_child_empty),
                ((TextInputLayout) add.findViewById(R.id.layoutName)).getError().toString());

        ((EditText) add.findViewById(R.id.edtName)).setText("Maya");
        ((EditText) add.findViewById(R.id.edtPhone)).setText("0521234567");
        ((EditText) add.findViewById(R.id.edtBirthDate)).setText("5th of March");
        add.findViewById(R.id.btnDone).performClick();
        assertEquals(add.getString(R.string.textview_birthdate_hint_child_worng),
                ((TextInputLayout) add.findViewById(R.id.layoutBirthDate)).getError().toString());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, new JSONArray(post("/v2/files/autoGetChildrenList3.php", accessToken))
                .getJSONObject(0).getJSONArray("children").length());
    }

    @Test
    public void aChildAtHomeWestOfGreenwichIsShownAtHome() throws Exception {
        String pin = addChildOnServer("c9", "Lia");
        post("/standin/child", null, "pin", pin, "latitude", "40.7128", "longitude", "-74.006");
        ProfileStore.saveProfileData(ctx, "c9", ProfileStore.DataKey.LOCATION_HOME, "40.7128,-74.006");
        MainActivity main = openMain();
        idleUntil("kids list not loaded", () -> KidsListFragment.children.size() == 1);
        ShadowLooper.idleMainLooper();
        View row = kidsList(main).getAdapter().getView(0, null, kidsList(main));
        assertEquals(ctx.getString(R.string.location_home), ((TextView) row.findViewById(R.id.textLocation)).getText().toString());
    }

    @Test
    public void pairingAChildShowsItsDetailsThenTheValidationDialogOnceTheDeviceJoins() throws Exception {
        String pin = addChildOnServer("c2", "Noa");
        MainActivity main = openMain();
        idleUntil("kids list not loaded", () -> KidsListFragment.children.size() == 1);
        ShadowLooper.idleMainLooper();
        ListView list = kidsList(main);
        View row = list.getChildAt(0);
        assertNotNull("no row for the child", row);
        row.performClick();
        Intent pairing = nextStarted(main, ChildPairingDialogActivity.class);
        assertEquals("Noa", pairing.getStringExtra("child_name"));

        ChildPairingDialogActivity dialog = Robolectric.buildActivity(ChildPairingDialogActivity.class, pairing).setup().get();
        assertEquals(PHONE, ((TextView) dialog.findViewById(R.id.textPhone)).getText().toString());
        dialog.findViewById(R.id.btnDone).performClick();
        assertTrue(dialog.isFinishing());

        // The child's device pairs with the PIN; the feeds service hears of it from the server.
        post("/standin/child", null, "pin", pin, "battery", "80");
        FeedsService feeds = Robolectric.buildService(FeedsService.class).create().get();
        idleUntil("no NEW_CHILD feed", () -> !Base.preferences.getString("key_connecting_child_name", "").isEmpty());
        feeds.onDestroy();

        main.onResume();
        Intent validation = nextStarted(main, ChildPairingValidationDialog.class);
        assertEquals("Noa", validation.getStringExtra("child_name"));
        assertEquals("", Base.preferences.getString("key_connecting_child_name", ""));
    }

    private MainActivity mainWithOneChild(String cid, String name) throws Exception {
        addChildOnServer(cid, name);
        MainActivity main = openMain();
        idleUntil("kids list not loaded", () -> KidsListFragment.children.size() == 1);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(int item) {
        latestDialog().getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int childrenOnServer() throws Exception {
        return new JSONArray(post("/v2/files/autoGetChildrenList3.php", accessToken))
                .getJSONObject(0).getJSONArray("children").length();
    }

    /** Long-press the child, "delete child", type the phone, confirm twice. */
    private void deleteChildWithPhone(MainActivity main, String phone) {
        kidsList(main).getChildAt(0).performLongClick();
        pick(2);
        ((EditText) latestDialog().findViewById(R.id.edtPhone)).setText(phone);
        confirm();
        confirm();
    }

    @Test
    public void deleteChildFromItsOptions() throws Exception {
        MainActivity main = mainWithOneChild("c4", "Lior");
        deleteChildWithPhone(main, PHONE);
        nextStarted(main, LaunchActivity.class);
        assertEquals(0, childrenOnServer());
        // The child's device still hears of it.
        idleUntil("no DELETED push", () -> server.outbox().stream().anyMatch(l -> l.startsWith("PUSH to child c4") && l.contains("DELETED")));
    }

    @Test
    public void deleteChildWithAnotherPhoneIsRefused() throws Exception {
        MainActivity main = mainWithOneChild("c5", "Lior");
        deleteChildWithPhone(main, "0509999999");
        Thread.sleep(500);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, childrenOnServer());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clearChildDataFromItsOptions() throws Exception {
        MainActivity main = mainWithOneChild("c6", "Omer");
        server.addEvent("c6", "BAD_WORD", "d2hhdHNhcHA=,bad", null);
        kidsList(main).getChildAt(0).performLongClick();
        pick(1);
        confirm();
        nextStarted(main, LaunchActivity.class);
        String alerts = post("/v2/monitor_a/A2v00pyhj13Qqs0vsYDynkjH4.php", null,
                "pID", DeviceUtils.getDeviceId(ctx), "cID", "c6", "token", PHONE);
        assertEquals(0, new JSONObject(alerts).getJSONArray("items").length());
    }

    @Test
    public void sosFromTheSideMenuReachesTheChild() throws Exception {
        MainActivity main = mainWithOneChild("c7", "Tal");
        main.findViewById(R.id.btnSOS).performClick();
        pick(0);
        idleUntil("no SOS push", () -> {
            try {
                return post("/standin/child", null, "cid", "c7").contains("SOS");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void shareTheAppFromTheSideMenu() throws Exception {
        MainActivity main = openMain();
        MainActivity.selectNavItem(4);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void childPhotoIsPickedCroppedAndSaved() throws Exception {
        MainActivity main = mainWithOneChild("c8", "Yael");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        kidsList(main).getChildAt(0).performLongClick();
        pick(0);
        Intent pickIntent = nextStarted(main, Intent.class);
        java.io.File picked = new java.io.File(ctx.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = nextStarted(main, eu.janmuller.android.simplecropimage.CropImage.class);
        eu.janmuller.android.simplecropimage.CropImage cropper =
                Robolectric.buildActivity(eu.janmuller.android.simplecropimage.CropImage.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        String photo = ProfileStore.getPhoto(ctx, "c8");
        assertTrue(photo, photo.matches("Photo-\\d+\\.jpg"));
    }

    /** Starts the program: the launch screen takes the server's default config, then routes. */
    private void start() throws InterruptedException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleUntil("routed", () -> shadowOf(launch).getNextStartedActivity() != null);
    }

    private void registeredHoursAgo(long hours) {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.REGISTRY_DATE,
                String.valueOf(System.currentTimeMillis() - hours * 3_600_000L));
    }

    @Test
    public void rateUsDialogAfterTheFirstIntervalLeadsToTheStore() throws Exception {
        start();
        registeredHoursAgo(25);
        MainActivity main = openMain();
        ShadowLooper.idleMainLooper();
        latestDialog().findViewById(R.id.like).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        latestDialog().findViewById(R.id.rateBtn).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("id=" + ctx.getPackageName()));
        assertTrue(Base.preferences.getBoolean("key_rate_us_rated"));
    }

    @Test
    public void rateUsDialogWaitsForItsIntervals() throws Exception {
        start();
        registeredHoursAgo(23);
        openMain();
        ShadowLooper.idleMainLooper();
        assertNull("shown before the first interval", ShadowDialog.getLatestDialog());

        registeredHoursAgo(25);
        openMain();
        ShadowLooper.idleMainLooper();
        assertNotNull(latestDialog().findViewById(R.id.like));
        latestDialog().dismiss();
        ShadowDialog.reset();

        openMain();
        ShadowLooper.idleMainLooper();
        assertNull("shown again before the repeat interval", ShadowDialog.getLatestDialog());
        assertEquals(1, Base.preferences.getInt("key_rate_us_counter"));
    }

    @Test
    public void updateDialogWhenTheConfigNamesANewerVersion() throws Exception {
        start();
        String config = app.network.ApiProvider.INSTANCE.getGateway().getDefaultConfig("430").execute().body().string();
        openMain();
        ShadowLooper.idleMainLooper();
        assertNull("the server's version is this one", ShadowDialog.getLatestDialog());

        app.ids.RemoteConfig.INSTANCE.applyRemoteConfig(RuntimeEnvironment.getApplication(), Base.preferences,
                config.replace("\"APP_VERSION\":430", "\"APP_VERSION\":431"));
        openMain();
        ShadowLooper.idleMainLooper();
        assertNotNull(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(ctx.getString(R.string.update), latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void changeLanguageFromTheSideMenuSettingsRelaunchesInIt() throws Exception {
        MainActivity main = openMain();
        MainActivity.selectNavItem(1);
        Intent open = nextStarted(main, co.dorririx.parent.settings.SettingsActivity.class);
        co.dorririx.parent.settings.SettingsActivity settings =
                Robolectric.buildActivity(co.dorririx.parent.settings.SettingsActivity.class, open).setup().get();
        settings.findViewById(R.id.itemLang).performClick();
        pick(1);
        nextStarted(settings, LaunchActivity.class);
        assertEquals("es", ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.LANG));
        MainActivity again = openMain();
        assertEquals("es", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void sideMenuItemsOpenTheirPages() throws Exception {
        MainActivity main = openMain();
        ListView nav = main.findViewById(R.id.listView);
        String[] titles = main.getResources().getStringArray(R.array.nav_drawer_items);
        int[] pages = {3, 2, 0};
        Class<?>[] fragments = {app.callbacks.FaqFragment.class, app.callbacks.SupportFragment.class, KidsListFragment.class};
        for (int i = 0; i < pages.length; i++) {
            nav.performItemClick(null, pages[i], pages[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(titles[pages[i]], ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
        nav.performItemClick(null, 5, 5);
        nextStarted(main, SubscriptionsActivity.class);
    }
}
