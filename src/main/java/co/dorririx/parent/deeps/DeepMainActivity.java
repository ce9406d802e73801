package co.dorririx.parent.deeps;

import android.content.Intent;
import android.os.Bundle;

import co.dorririx.parent.LoginActivity;
import co.dorririx.parent.StartActivity;
import co.dorririx.parent.background.RefreshService;
import co.dorririx.parent.main.MainActivity;

import app.core.parent.ui.base.BaseActivity;
import app.core.shared.AppHelper;
import app.core.shared.prefs.PrefKey;
import app.core.shared.prefs.PrefFlag;
import app.core.shared.util.CommonUtils;

/**
 * Deep-link entry point that only routes. It picks start, login or main screen and shows nothing
 * itself.
 */
public class DeepMainActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pId = AppHelper.getPref(this, PrefKey.pID);
        String phone = AppHelper.getPref(this, PrefKey.PHONE);
        Intent nextScreen;

        // Both pId and phone must be stored. If either is missing, the user goes to StartActivity.
        if (pId == null || phone == null) {
            nextScreen = new Intent(DeepMainActivity.this, StartActivity.class);
            startActivity(nextScreen);
        } else {
            // Only with REMEMBER_ME set is login skipped, and RefreshService starts alongside
            // MainActivity.
            if (AppHelper.getFlag(this, PrefFlag.REMEMBER_ME)) {
                startActivity(new Intent(this, MainActivity.class));
                CommonUtils.startService(this, RefreshService.class);
            } else {
                nextScreen = new Intent(DeepMainActivity.this, LoginActivity.class);
                startActivity(nextScreen);
            }
        }
        // Every branch ends here, so this activity never stays in the back stack.
        finish();
    }
}
