/*
 * When the calls dialog is shown, stores its positive button (-1, DialogInterface.BUTTON_POSITIVE)
 * in a static field on the activity and disables it.
 */
package parent.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.manager.CallsManagerActivity;

public final class CallsDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        CallsManagerActivity.addButtonSecond = ((AlertDialog) dialog).getButton(-1);
        CallsManagerActivity.addButtonSecond.setEnabled(false);
    }
}
