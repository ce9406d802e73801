/*
 * Click handler on the settings screen that plays the click animation on the profile row's go icon
 * and then opens ProfileSettingsActivity, with the settings activity's activity field as the
 * intent's context.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.settings.SettingsActivity;
import app.ui.Animations;

public final class ProfileSettingsOpenListener implements View.OnClickListener {

    private final SettingsActivity settingsActivity;

    public ProfileSettingsOpenListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Animations.playClickInContext(
                settingsActivity.profileSwitch.context,
                settingsActivity.profileSwitch.goIcon
        );
        // The settings screen is not finished here, so Back returns to it.
        settingsActivity.startActivity(new Intent(
                settingsActivity.activity,
                ProfileSettingsActivity.class
        ));
    }
}
