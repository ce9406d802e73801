/*
 * Dialog button handler that resubmits whatever is in the verify activity's pin input through
 * sendVerifyCode. It then shows the progress dialog, dismissing it first when it is already
 * visible.
 */
package app.handlers;

import android.content.DialogInterface;

import co.dorririx.parent.VerifyActivity;

public final class ResendCodeListener implements DialogInterface.OnClickListener {
    public final VerifyActivity activity;

    public ResendCodeListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VerifyActivity activity = this.activity;
        VerifyActivity.sendVerifyCode(activity, activity.pinInput.getText().toString());
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog.show();
    }
}
