/*
 * Dialog click handler that closes the dialog, sets VerifyActivity's mode to SIGNUP and calls
 * requestCode, so a skipped country code leads to sign-up.
 */
package co.dorririx.parent;

import android.content.DialogInterface;

public final class ResendClickListener implements DialogInterface.OnClickListener {

    public final VerifyActivity activity;

    public ResendClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.mode = LaunchActivity.LaunchMode.SIGNUP;
        activity.requestCode();
    }
}
