package co.dorririx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.main.UpdatePrivacyActivity;
import co.dorririx.parent.main.WelcomePageActivity;
import co.dorririx.parent.signup.SignUpActivity;
import co.dorririx.parent.util.Base;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private String routeOnLaunch() throws InterruptedException {
        return routeOnLaunch(null);
    }

    private String routeOnLaunch(Intent launch) throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("LaunchActivity routed nowhere", next);
        return next.getComponent().getClassName();
    }

    private void storeProfile() {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
    }

    @Test
    public void newUserSeesTheWelcomePages() throws Exception {
        assertEquals(WelcomePageActivity.class.getName(), routeOnLaunch());
    }

    @Test
    public void returningUserWithAcceptedTermsAndTokenGoesToMain() throws Exception {
        storeProfile();
        ProfileStore.saveSettingFlag(ctx, ProfileStore.SettingFlag.REMEMBER_ME, true);
        Base.preferences.setBoolean("key_accepted_terms_privacy", true);
        Base.preferences.putString("key_auth_refresh_token", "refresh-1");
        assertEquals(MainActivity.class.getName(), routeOnLaunch());
    }

    @Test
    public void returningUserWithoutTokenLogsInAgain() throws Exception {
        storeProfile();
        Base.preferences.setBoolean("key_accepted_terms_privacy", true);
        assertEquals(LoginParentActivity.class.getName(), routeOnLaunch());
    }

    @Test
    public void userWhoHasNotAcceptedTheUpdatedTermsIsAskedFirst() throws Exception {
        storeProfile();
        assertEquals(UpdatePrivacyActivity.class.getName(), routeOnLaunch());
    }

    @Test
    public void signupDeepLinkOpensSignUpForANewUser() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://connect-link.example/a/signup"));
        assertEquals(SignUpActivity.class.getName(), routeOnLaunch(link));
    }

    @Test
    public void aLinkThatIsNotAUrlStillRoutes() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app.page.link/a/signup"));
        assertEquals(WelcomePageActivity.class.getName(), routeOnLaunch(link));
    }

    /** An update from the old app: phone and password stored, no auth token yet. */
    private void updatedFromTheOldApp(String password) throws Exception {
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).lastUpdateTime =
                System.currentTimeMillis() + 60_000;
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PASSWORD, AppUtils.base64Encode(password));
    }

    @Test
    public void anUpdateFromTheOldAppLogsInAgainForTokens() throws Exception {
        Accounts accounts = new Accounts();
        try {
            accounts.post("/v2/files/signup3.php", "pID=old&token=501234567&password=" + AppUtils.base64Encode("Secret123"));
            updatedFromTheOldApp("Secret123");
            routeOnLaunch();
            assertNotNull(Base.preferences.getString("key_auth_refresh_token", null));
            assertEquals(430, Base.preferences.getInt("key_app_tracked_version"));

            // A stored password the server no longer takes saves nothing and leaves the migration to retry.
            Base.preferences.remove("key_auth_token");
            Base.preferences.remove("key_auth_refresh_token");
            Base.preferences.putInt(0, "key_app_tracked_version");
            updatedFromTheOldApp("Changed12");
            routeOnLaunch();
            assertNull(Base.preferences.getString("key_auth_token", null));
            assertEquals(0, Base.preferences.getInt("key_app_tracked_version"));
        } finally {
            accounts.stop();
        }
    }
}
