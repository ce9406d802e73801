/*
 * Ends the whole task when a dialog is cancelled, but only if the listener was built with
 * cancelable false.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {

    public final boolean cancelable;
    public final Activity activity;

    public CancelFinishListener(AppCompatActivity activity, boolean cancelable) {
        this.cancelable = cancelable;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With cancelable true, cancelling just closes the dialog and the activity stays open.
        if (!cancelable) {
            activity.finishAffinity();
        }
    }
}
