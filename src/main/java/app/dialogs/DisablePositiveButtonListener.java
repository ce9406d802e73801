/*
 * When a dialog is shown, stores its positive button in DialogHelper.positiveButton and disables
 * it; ValidatingTextWatcher enables it later once the input is a valid phone number.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DisablePositiveButtonListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        DialogHelper.positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        DialogHelper.positiveButton.setEnabled(false);
    }
}
