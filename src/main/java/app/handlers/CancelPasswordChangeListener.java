/*
 * Dialog button handler that backs out of a password change on the login activity: it hides the
 * activity's progress indicator, closes the clicked dialog, and logs the cancel under the ACCOUNT
 * tag.
 */
package app.handlers;

import android.content.DialogInterface;

import app.logging.Logger2;
import co.dorririx.parent.LoginParentActivity;

public final class CancelPasswordChangeListener implements DialogInterface.OnClickListener {
    public final LoginParentActivity activity;

    public CancelPasswordChangeListener(LoginParentActivity loginParentActivity) {
        activity = loginParentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.hideProgress();
        dialog.dismiss();
        Logger2.log("Cancel confirm dialog Change Password", "ACCOUNT");
    }
}
