/*
 * Dialog button handler that restarts the one-time code request on the login activity: it stops
 * any running resend countdown, asks the activity for a new code, and disables the activity's
 * negative button.
 */
package app.handlers;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import co.dorririx.parent.LoginParentActivity;

public final class CancelTimerListener implements DialogInterface.OnClickListener {
    public final LoginParentActivity activity;

    public CancelTimerListener(LoginParentActivity loginParentActivity) {
        activity = loginParentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int PERMISSIONS_REQUEST = LoginParentActivity.ZERO;
        LoginParentActivity activity = this.activity;
        CountDownTimer timer = activity.resendTimer;
        // resendTimer is null when no countdown exists, so the cancel is skipped in that case.
        if (timer != null) {
            timer.cancel();
        }
        activity.requestOtp();
        activity.negativeButton.setEnabled(false);
    }
}
