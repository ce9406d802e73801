/*
 * Handles the reply to the password change request. A body matching TextFilter.errorJson(0) saves
 * the new password, turns off remember-me and restarts from the launch screen. errorJson(2) shows
 * the old-password error, and any other body a generic error. onFinish closes
 * DialogHelper.progressDialog, which PasswordChangeListener created just before sending.
 */
package app.dialogs;

import android.app.Activity;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.Navigator;
import app.helpers.TextFilter;

import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class PasswordChangeResponseHandler extends TextHttpResponseHandler {
    private final Activity activity;
    /**
     * The new password in plain form; it is Base64-encoded only when it is saved.
     */
    private final String password;

    public PasswordChangeResponseHandler(ProfileSettingsActivity activity, String password) {
        super();
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Line separators are stripped first so the exact comparisons below still match;
        // errorJson(0) followed by a newline counts as success.
        responseString = responseString.replaceAll(System.getProperty("line.separator"), "");
        if (responseString.equals(TextFilter.errorJson(0))) {
            // Remember-me is switched off along with storing the new password, before the app
            // restarts.
            ProfileStore.saveSettingFlag(activity, ProfileStore.SettingFlag.REMEMBER_ME, false);
            ProfileStore.saveProfileDataKey(
                    activity,
                    ProfileStore.DataKey.PASSWORD,
                    AppUtils.base64Encode(password)
            );
            // Every activity in the affinity is finished before the launch screen starts, so none
            // of the old screens stay on the back stack.
            activity.finishAffinity();
            Navigator.Companion.startLaunch(activity);
        } else {
            // Only a body equal to errorJson(2) picks old_password_error; a body like errorJson(1)
            // or any unknown text falls to err_.
            int resourceId = responseString.equals(
                    TextFilter.errorJson(2))
                    ? R.string.old_password_error
                    : R.string.err_;
            AppUtils.showToast(activity, activity.getString(resourceId));
        }
    }

    @Override
    public void onFailure(int statusCode,
                          Header[] headers,
                          String responseString,
                          Throwable throwable) {
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (DialogHelper.progressDialog.isShowing()) {
            DialogHelper.progressDialog.dismiss();
        }
        // After closing, focus is cleared from the dialog's current focused view, if it has one.
        if (DialogHelper.progressDialog.getCurrentFocus() != null) {
            DialogHelper.progressDialog.getCurrentFocus().clearFocus();
        }
    }
}
