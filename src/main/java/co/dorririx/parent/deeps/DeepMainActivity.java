/*
 * Routes an entry point to the right screen based on stored profile data, then finishes itself. A
 * missing profile ID or phone sends the user to StartActivity. When both are present, the
 * REMEMBER_ME flag chooses between MainActivity (together with RefreshService) and LoginActivity.
 */
package co.dorririx.parent.deeps;

import android.content.Intent;
import android.os.Bundle;

import co.dorririx.parent.LoginActivity;
import co.dorririx.parent.StartActivity;
import co.dorririx.parent.background.RefreshService;
import co.dorririx.parent.main.MainActivity;

import app.crypto.ProfileStore;
import app.netstate.NoNetworkActivity;

public class DeepMainActivity extends NoNetworkActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pId = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.pID);
        String phone = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE);
        Intent nextScreen;

        // Either value being null counts as having no profile, even if the other one is stored.
        if (pId == null || phone == null) {
            nextScreen = new Intent(DeepMainActivity.this, StartActivity.class);
            startActivity(nextScreen);
        } else {
            if (ProfileStore.getSettingFlag(this, ProfileStore.SettingFlag.REMEMBER_ME)) {
                startActivity(new Intent(this, MainActivity.class));
                // The background refresh service is started only on this branch, where the user
                // goes straight to the main screen.
                startService(new Intent(this, RefreshService.class));
            } else {
                nextScreen = new Intent(DeepMainActivity.this, LoginActivity.class);
                startActivity(nextScreen);
            }
        }
        // Reached on every branch, so this activity shows nothing itself and leaves the back stack
        // once the next screen is launched.
        finish();
    }
}
