/*
 * On showing a dialog, stores its positive button as the activity's pendingButton and disables it.
 * NonEmptyTextWatcher enables it again once the field has non-blank text.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.settings.ProfileSettingsActivity;

public final class VerifyDialogShowListener implements DialogInterface.OnShowListener {
    private final ProfileSettingsActivity activity;

    public VerifyDialogShowListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast means this listener only works when it is set on an AlertDialog.
        activity.pendingButton = ((AlertDialog) dialog)
                .getButton(DialogInterface.BUTTON_POSITIVE);
        this.activity.pendingButton.setEnabled(false);
    }
}
