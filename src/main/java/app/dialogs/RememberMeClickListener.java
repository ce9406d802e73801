/*
 * Click handler for the Remember me row that saves the switch's checked state as the REMEMBER_ME
 * setting, then sets the row's switch to that same value.
 */
package app.dialogs;

import android.view.View;

import app.crypto.ProfileStore;
import co.dorririx.parent.settings.ProfileSettingsActivity;

public final class RememberMeClickListener implements View.OnClickListener {

    private final ProfileSettingsActivity activity;

    public RememberMeClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProfileStore.saveSettingFlag(activity.activity,
                ProfileStore.SettingFlag.REMEMBER_ME,
                activity.rememberMe.switchGo.isChecked());
        activity.rememberMe.setSwitch(activity.rememberMe.switchGo.isChecked());
    }
}
