/*
 * Flips the stored push-notification flag on each click, then sets the settings screen's switch to
 * the new value; for example, a stored true becomes false and the switch is turned off.
 */
package app.dialogs;

import android.view.View;

import co.dorririx.parent.settings.SettingsActivity;

import app.crypto.ProfileStore;

public final class PushNotificationToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PushNotificationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity a = activity;
        boolean now = ProfileStore.getSettingFlag(a.activity, ProfileStore.SettingFlag.PUSH_NOTIFICATIONS);
        boolean toggled = !now;
        ProfileStore.saveSettingFlag(a.activity, ProfileStore.SettingFlag.PUSH_NOTIFICATIONS, toggled);
        a.notificationsSwitch.setSwitch(toggled);
    }
}
