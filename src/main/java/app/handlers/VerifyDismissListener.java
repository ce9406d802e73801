/*
 * Dialog button handler that closes the clicked dialog and then dismisses the verify activity's
 * progress dialog if it is still showing.
 */
package app.handlers;

import android.content.DialogInterface;

import co.dorririx.parent.VerifyActivity;

public final class VerifyDismissListener implements DialogInterface.OnClickListener {
    public final VerifyActivity activity;

    public VerifyDismissListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VerifyActivity activity = this.activity;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
