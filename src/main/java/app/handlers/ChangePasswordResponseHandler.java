/*
 * HTTP text handler for a password-change request made from the login activity. On success it
 * strips line separators from the body and compares the result with the strings
 * TextFilter.errorJson gives for 0 and 2. A match on 0 stores the new password base64-encoded in
 * the profile store and puts it in the password field. A match on 2 shows the phone error toast,
 * and any other body shows a generic error toast. Every success outcome is logged under ACCOUNT,
 * and onFinish hides progress and refocuses after both success and failure.
 */
package app.handlers;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.TextFilter;
import app.logging.Logger2;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class ChangePasswordResponseHandler extends TextHttpResponseHandler {
    /**
     * The new password in plain form, kept until the server answers; only the errorJson(0) branch
     * writes it out.
     */
    public final String password;
    public final LoginParentActivity activity;

    public ChangePasswordResponseHandler(LoginParentActivity loginParentActivity, String string) {
        activity = loginParentActivity;
        password = string;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(activity.self, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.hideProgress();
        activity.focusAfterDelay();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Removes each platform line separator so that a body which is the expected string plus a
        // trailing newline still matches exactly.
        String cleaned = responseString.replaceAll(System.getProperty("line.separator"), "");
        String logMsg;
        if (cleaned.equals(TextFilter.errorJson(0))) {
            LoginParentActivity self = activity.self;
            ProfileStore.DataKey key = ProfileStore.DataKey.PASSWORD;
            String pwd = password;
            // The profile store receives the base64 form, while the input field gets the plain
            // text.
            ProfileStore.saveProfileDataKey(self, key, AppUtils.base64Encode(pwd));
            activity.passwordInput.setText(pwd);
            logMsg = "Success confirm dialog Change Password";
        } else if (cleaned.equals(TextFilter.errorJson(2))) {
            LoginParentActivity self = activity.self;
            AppUtils.showToast(self, self.getString(R.string.err_phone));
            logMsg = "Failed confirm dialog Change Password, incorrect phone";
        } else {
            LoginParentActivity self = activity.self;
            AppUtils.showToast(self, self.getString(R.string.err_));
            logMsg = "Failed confirm dialog Change Password";
        }
        Logger2.log(logMsg, "ACCOUNT");
    }
}
