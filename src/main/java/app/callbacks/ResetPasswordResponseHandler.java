/*
 * Turns the server's reply to a reset request into a snackbar on AdminActivity. The body is
 * compared with TextFilter.errorJson for codes 0 to 3, each mapped to a fixed message, and
 * anything else gives a generic one. A transport failure shows its own short text instead.
 */
package app.callbacks;

import app.family.api.AppUtils;
import app.helpers.TextFilter;
import co.dorririx.parent.main.AdminActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class ResetPasswordResponseHandler extends TextHttpResponseHandler {
    public final AdminActivity adminActivity;

    public ResetPasswordResponseHandler(AdminActivity adminActivity) {
        this.adminActivity = adminActivity;
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        String message;
        // The comparison is exact string equality. A body that differs from errorJson(n) only in
        // spacing or key order falls through to the generic message.
        if (response.equals(TextFilter.errorJson(0))) {
            message = "Successfully";
        } else if (response.equals(TextFilter.errorJson(1))) {
            message = "number not founded";
        } else if (response.equals(TextFilter.errorJson(2))) {
            message = "Error token";
        } else if (response.equals(TextFilter.errorJson(3))) {
            message = "Error token.";
        } else {
            message = "Err.";
        }
        AppUtils.showSnackbarWithHide(this.adminActivity, message);
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // The status, body and throwable are all ignored; only a fixed text is shown.
        AppUtils.showSnackbarWithHide(this.adminActivity, "err_");
    }
}
