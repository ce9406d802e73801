/*
 * HTTP text handler for submitting the verification code. A body equal to 'approved', once line
 * separators are removed, hides the pin and progress dialogs and moves the activity to its next
 * step. Any other body reopens the pin dialog and shows the wrong-code snackbar. Failures show a
 * snackbar and log the throwable under ACCOUNT.
 */
package app.handlers;

import app.family.api.AppUtils;
import app.logging.Logger2;
import co.dorririx.parent.VerifyActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class VerifyCodeResponseHandler extends TextHttpResponseHandler {
    public final VerifyActivity activity;

    public VerifyCodeResponseHandler(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showSnackbarWithHide(activity.self, "err: 2151513");
        Logger2.error("Error verify code ", "ACCOUNT", throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (activity.progressDialog.isShowing()) {
            // hide rather than dismiss keeps the dialog object alive, so it can be shown again
            // later.
            activity.progressDialog.hide();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        boolean isApproved = responseString.replaceAll(System.getProperty("line.separator"), "").equals("approved");
        VerifyActivity verifyActivity = activity;
        if (isApproved) {
            if (verifyActivity.pinDialog.isShowing()) {
                verifyActivity.pinDialog.hide();
            }
            if (verifyActivity.progressDialog.isShowing()) {
                verifyActivity.progressDialog.hide();
            }
            verifyActivity.navigateNext();
        } else {
            // Any exception from show is printed, and the wrong-code snackbar still appears
            // afterwards.
            try {
                verifyActivity.pinDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.showSnackbarWithHide(verifyActivity.self, verifyActivity.getString(R.string.dialog_verify_uncurrent_code));
        }
    }
}
