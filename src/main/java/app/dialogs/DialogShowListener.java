/*
 * On show, stores the dialog's positive button in the shared DialogHelper.positiveButton and
 * disables it. The button exists only once the dialog is shown, and watchers enable it later.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        DialogHelper.positiveButton = ((AlertDialog) dialog)
                .getButton(AlertDialog.BUTTON_POSITIVE);
        DialogHelper.positiveButton.setEnabled(false);
    }
}
