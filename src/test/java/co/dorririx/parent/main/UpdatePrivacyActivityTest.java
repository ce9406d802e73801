package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.ProfileStore;
import co.dorririx.parent.Accounts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class UpdatePrivacyActivityTest {

    /** A returning parent who has not accepted the updated terms is sent here by the launcher. */
    private UpdatePrivacyActivity openFromLaunch() throws Exception {
        ProfileStore.saveProfileDataKey(RuntimeEnvironment.getApplication(), ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(RuntimeEnvironment.getApplication(), ProfileStore.DataKey.PHONE, "501234567");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Accounts.until("routing", () -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(UpdatePrivacyActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(UpdatePrivacyActivity.class, next[0]).setup().get();
    }

    private String agree(UpdatePrivacyActivity a) {
        a.findViewById(R.id.termsAgreeBtn).performClick();
        assertTrue(Base.preferences.getSharedPreferences().getBoolean("key_accepted_terms_privacy", false));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptingTheTermsWithASessionGoesToTheMainScreen() throws Exception {
        UpdatePrivacyActivity a = openFromLaunch();
        Base.preferences.putString("key_auth_token", "access-1");
        assertEquals(MainActivity.class.getName(), agree(a));
    }

    @Test
    public void acceptingTheTermsWithoutASessionGoesToLogin() throws Exception {
        assertEquals(LoginParentActivity.class.getName(), agree(openFromLaunch()));
    }
}
