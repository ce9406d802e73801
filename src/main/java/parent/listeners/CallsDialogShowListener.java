package parent.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.g_2;

import co.dorririx.parent.manager.CallsManagerActivity;

public final class CallsDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        // Kept in a static field of the activity. It starts disabled each time the dialog is
        // shown.
        CallsManagerActivity.addButtonSecond = ((g_2) dialog).a(-1);
        CallsManagerActivity.addButtonSecond.setEnabled(false);
    }
}
