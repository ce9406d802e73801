/*
 * Handles the confirm button of the change-password dialog. It reads the new password and its
 * repeat, and requires them to be non-empty, equal and accepted by PasswordValidator. It then
 * posts a change request built from the device id, session token, encoded passwords, full phone
 * and pending code. The response goes to ChangePasswordResponseHandler, which also receives the
 * new password. The dialog is dismissed once the post call returns. On empty or mismatched input,
 * a toast is shown and the dialog stays open.
 */
package app.handlers;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.helpers.PasswordValidator;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

public final class ChangePasswordClickListener implements View.OnClickListener {
    private final LoginParentActivity activity;
    private final ShowHidePasswordEditText passwordEdit;
    private final ShowHidePasswordEditText confirmEdit;
    private final TextInputLayout layout;
    private final AlertDialog dialog;

    public ChangePasswordClickListener(LoginParentActivity activity, ShowHidePasswordEditText passwordEdit, ShowHidePasswordEditText confirmEdit, TextInputLayout layout, AlertDialog dialog) {
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.confirmEdit = confirmEdit;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.focusAfterDelay();
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();
        // An empty first field, or any difference between the fields, skips this block and ends at
        // the toast below. For example, "abc1" against "abc2" never reaches the validator.
        if (!TextUtils.isEmpty(password) && password.equals(confirmPassword)) {
            // A matching but invalid password only sets an error on the layout. Nothing is sent
            // and the dialog stays open for another try.
            if (!PasswordValidator.isValidPassword(password)) {
                layout.setError(activity.getString(R.string.must_contain_characters));
                return;
            }
            // Clears an error left by an earlier rejected attempt, so a valid submit does not keep
            // showing it.
            layout.setError(null);
            // Reading from confirmEdit is equivalent to using password, since both are equal at this
            // point.
            String newPass = confirmEdit.getText().toString();
            // Progress is shown before the request is built, so it covers the whole round trip.
            activity.showProgress();
            RequestParams params = new RequestParams();
            params.put("pID", DeviceUtils.getDeviceId(activity.self));
            params.put("token", AppUtils.getToken());
            // Passwords leave the device only after AppUtils.base64Encode.
            params.put("password_old", AppUtils.base64Encode(activity.phoneInput.getText().toString()));
            params.put("password_new", AppUtils.base64Encode(newPass));
            params.put("nPhone", activity.getFullPhone());
            params.put("code", activity.pendingPhone);
            // The post is issued before the dismiss below, so the dialog closes without waiting
            // for the server.
            Base.apiClient.post("https://parents-api.example/v2/safekids_a/s10e3en921X4tX8QVZGtY2N4MpxX5m4r.php", params,
                    new ChangePasswordResponseHandler(activity, newPass));
            dialog.dismiss();
            return;
        }
        // Reached only when the first field is empty or the two fields differ.
        String message = activity.getString(R.string.password_equal_re_password);
        activity.focusAfterDelay();
        AppUtils.showToast(activity.self, message);
    }
}
