/*
 * Checks the current and new password fields of the profile screen and, if both pass, posts a
 * change request with both passwords Base64-encoded. A new loading dialog is put in
 * DialogHelper.progressDialog before sending; PasswordChangeResponseHandler, which also receives
 * the new password, closes that same dialog.
 */
package app.dialogs;

import android.view.View;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.helpers.DeviceUtils;

import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;

import com.loopj.android.http.RequestParams;

public final class PasswordChangeListener implements View.OnClickListener {

    private final ProfileSettingsActivity activity;

    public PasswordChangeListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The old password is checked first; if it fails, the new one is not checked and no
        // request is sent.
        if (!ProfileSettingsActivity.validatePassword(activity)) return;
        if (!ProfileSettingsActivity.validateNewPassword(activity)) return;

        AppUtils.hideKeyboard(activity.activity);
        activity.password.clearFocus();
        activity.passwordNew.clearFocus();

        // From here the local activity, read from the activity's own activity field, shadows the
        // field, so the password fields are read through this.activity.
        ProfileSettingsActivity activity = this.activity.activity;
        String oldPass = this.activity.password.getText().toString();
        String newPass = this.activity.passwordNew.getText().toString();

        // A fresh dialog replaces whatever DialogHelper.progressDialog held, because the response
        // handler's onFinish closes whatever that shared field refers to.
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(activity);
        DialogHelper.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity));
        params.put("token", AppUtils.getToken());
        params.put("password_old", AppUtils.base64Encode(oldPass));
        params.put("password_new", AppUtils.base64Encode(newPass));
        Base.apiClient.post("https://server.example/v2/safekids_a/s10e3en921X4tX8QVZGtY2N4MpxX5m3r.php",
                params,
                new PasswordChangeResponseHandler(activity, newPass));
    }
}
