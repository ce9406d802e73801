/*
 * On show, disables the dialog's positive button and stores it in DialogHelper.positiveButton; the
 * dialog must be an AppCompat AlertDialog for the cast.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class EnableButtonOnShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        DialogHelper.positiveButton = ((AlertDialog) dialog).getButton(
                DialogInterface.BUTTON_POSITIVE);
        DialogHelper.positiveButton.setEnabled(false);
    }
}
