package co.dorririx.parent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.ProfileStore;
import co.dorririx.parent.Accounts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.main.WelcomePageActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsAccountTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private String routeOnLaunch(Intent intent) throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Intent[] route = new Intent[1];
        Accounts.until("routing", () -> (route[0] = shadowOf(launch).getNextStartedActivity()) != null);
        return route[0].getComponent().getClassName();
    }

    @Test
    public void rememberMeKeepsTheParentSignedInAcrossLaunches() throws Exception {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        Base.preferences.setBoolean("key_accepted_terms_privacy", true);
        Base.preferences.putString("key_auth_refresh_token", "refresh-1");
        assertEquals(co.dorririx.parent.LoginParentActivity.class.getName(), routeOnLaunch(null));

        ProfileSettingsActivity a = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        a.rememberMe.switchGo.performClick();
        assertEquals(co.dorririx.parent.main.MainActivity.class.getName(), routeOnLaunch(null));
    }

    @Test
    public void logoutClearsTheAccountAndGoesBackToTheStart() throws Exception {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PASSWORD, "U2VjcmV0MTIz");
        Base.preferences.putString("key_auth_token", "access-1");
        Base.preferences.putString("key_auth_refresh_token", "refresh-1");

        ProfileSettingsActivity a = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        a.findViewById(R.id.itemLogout).performClick();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
        assertNull(Base.preferences.getString("key_auth_refresh_token", null));

        assertEquals(WelcomePageActivity.class.getName(), routeOnLaunch(next));
    }
}
