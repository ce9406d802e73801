/*
 * Handles the server's reply to a phone change request sent from VerifyCodeResponseHandler. It
 * first closes the activity's progress dialog, then compares the raw body with
 * TextFilter.errorJson codes. Codes 1 or 2 show a phone error, 3 shows a generic error with a
 * fixed suffix, 0 means success, and any other body shows a generic error. On success it saves the
 * new phone, makes it the auth client's token header, and pushes it to every stored child before
 * relaunching.
 */
package app.dialogs;

import android.content.Intent;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.TextFilter;
import app.model.ChildStatus;
import app.push.PushSender;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class PhoneVerifyResponseHandler2 extends TextHttpResponseHandler {

    private final ProfileSettingsActivity activity;

    public PhoneVerifyResponseHandler2(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        // Focus is cleared so no view in the dialog keeps focus after it is dismissed.
        if (activity.progressDialog.getCurrentFocus() != null) {
            activity.progressDialog.getCurrentFocus().clearFocus();
        }
        // Bodies are matched as whole strings, so extra whitespace or fields fall through to the
        // generic error.
        if (responseString.equals(TextFilter.errorJson(1))
                || responseString.equals(TextFilter.errorJson(2))) {
            AppUtils.showSnackbarWithHide(activity.activity, activity.getString(R.string.err_phone_));
        } else if (responseString.equals(TextFilter.errorJson(3))) {
            AppUtils.showSnackbarWithHide(
                    activity.activity, activity.getString(R.string.err_) + "161621616");
        } else if (responseString.equals(TextFilter.errorJson(0))) {
            ProfileStore.saveProfileDataKey(
                    activity.activity,
                    ProfileStore.DataKey.PHONE,
                    activity.newPhone.getText().toString()
            );
            // The saved phone and the token header change together, so stored profile data and the
            // authenticated client agree on the new number.
            Base.authApiClient.client.removeHeader("token");
            Base.authApiClient.addHeader(
                    "token",
                    activity.newPhone.getText().toString()
            );

            String[] cidArray = ProfileStore.getCidArray(activity.activity);
            // Relaunch happens only when at least one child id is stored; with none, the user
            // stays on this screen after the phone is saved.
            if (cidArray != null && cidArray.length > 0) {
                for (String mDeviceId : cidArray) {
                    PushSender.INSTANCE.sendPushAsync(activity.activity,
                            Base.apiRepository, mDeviceId,
                            ChildStatus.NEW_PHONE_NUMBER, activity.newPhone.getText().toString());
                }
                activity.finishAffinity();
                activity.startActivity(new Intent(activity.activity, LaunchActivity.class));
            }
        } else {
            AppUtils.showSnackbarWithHide(activity.activity, activity.getString(R.string.err_));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(activity.activity, responseString, throwable);
    }
}
