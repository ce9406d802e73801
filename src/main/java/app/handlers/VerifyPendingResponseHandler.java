/*
 * HTTP text handler for the request that sends a verification code. A body of 'pending', after
 * line separators are removed, brings up the pin dialog. Any other body, and any failure, shows a
 * snackbar with a fixed error code. onFinish hides the progress dialog on both success and
 * failure.
 */
package app.handlers;

import android.app.Dialog;

import app.family.api.AppUtils;
import co.dorririx.parent.VerifyActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class VerifyPendingResponseHandler extends TextHttpResponseHandler {
    public final VerifyActivity activity;

    public VerifyPendingResponseHandler(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showSnackbarWithHide(activity.self, "err: 841513");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.hide();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        String cleaned = responseString.replaceAll(System.getProperty("line.separator"), "");
        VerifyActivity verifyActivity = activity;
        if (cleaned.equals("pending")) {
            Dialog dialog = verifyActivity.pinDialog;
            // The pin dialog is built lazily: null means showPinDialog must create it, while an
            // already visible dialog is left as it is.
            if (dialog == null) {
                VerifyActivity.showPinDialog(verifyActivity);
            } else if (!dialog.isShowing()) {
                verifyActivity.pinDialog.show();
            }
        } else {
            AppUtils.showSnackbarWithHide(verifyActivity.self, "err: 22981");
        }
    }
}
