/*
 * Handles the update button: it calls applyDebugSettings with the activity, then finishes that
 * activity only when finishOnConfirm is true. showUpdateDialog passes its icon flag in as that
 * value.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DebugSettings;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean finishOnConfirm;

    public UpdateDialogListener(AppCompatActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DebugSettings.Companion.applyDebugSettings(activity);
        // With false, the activity stays open after the call.
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
