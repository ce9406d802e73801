/*
 * Click handler that passes the activity field of the stored ProfileSettingsActivity to
 * DialogHelper.logout; the constructor only keeps that reference.
 */
package app.dialogs;

import android.view.View;

import co.dorririx.parent.settings.ProfileSettingsActivity;

public final class ChangePhoneClickListener implements View.OnClickListener {

    private final ProfileSettingsActivity activity;

    public ChangePhoneClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.logout(activity.activity);
    }
}
