/*
 * Dialog button handler that passes the activity and the current pinEntry text to the static
 * ProfileSettingsActivity.verifyPhone; the text is read at click time.
 */
package app.dialogs;

import android.content.DialogInterface;

import co.dorririx.parent.settings.ProfileSettingsActivity;

public final class PhoneSaveClickListener implements DialogInterface.OnClickListener {

    private final ProfileSettingsActivity activity;

    public PhoneSaveClickListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileSettingsActivity.verifyPhone(activity, activity.pinEntry.getText().toString());
    }
}
