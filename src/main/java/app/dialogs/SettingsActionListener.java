/*
 * On click, animates the profile switch row on the settings screen, then opens the auto-start
 * permission dialog for that screen's activity.
 */
package app.dialogs;

import android.view.View;

import co.dorririx.parent.settings.SettingsActivity;
import co.dorririx.utils.view.ViewItemSwitch;

import app.family.api.DialogUtils;
import app.ui.Animations;

public final class SettingsActionListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity a = activity;
        ViewItemSwitch profileSwitch = a.profileSwitch;
        Animations.animateSwitch(profileSwitch.switchGo, profileSwitch.root);
        DialogUtils.showAutoStartPermissionDialog(a.activity);
    }
}
