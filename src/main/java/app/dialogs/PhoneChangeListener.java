/*
 * Checks the new phone number on the profile screen and, when the remote HAVE_VERIFY setting is
 * on, normalises it and posts a verification request; PhoneVerifyResponseHandler turns the reply
 * into a PIN dialog. With the setting off no request is sent: a message asks the user to get in
 * touch and a warning is logged. Normalising rewrites the field itself, so the user sees the
 * cleaned number and PhoneVerifyResponseHandler reads that same text for its message.
 */
package app.dialogs;

import android.view.View;
import android.view.WindowManager;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.ids.RemoteConfig;
import app.ui.InputValidator;

import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

import app.logging.Logger2;

public final class PhoneChangeListener implements View.OnClickListener {
    private final ProfileSettingsActivity activity;

    public PhoneChangeListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean valid = true;

        // Empty and badly formed numbers get different error messages; only a valid number clears
        // the error state.
        if (activity.newPhone.getText().toString().trim().isEmpty()) {
            activity.phoneLayout.setError(activity.getString(R.string.err_phone));
            valid = false;
        } else if (!InputValidator.isValidPhone(activity.newPhone.getText().toString())) {
            activity.phoneLayout.setError(activity.getString(R.string.err_in_phone_not_valid));
            valid = false;
        } else {
            activity.phoneLayout.setErrorEnabled(false);
        }

        if (!valid) {
            // The keyboard is forced open only if the field actually took focus, so the user can
            // correct the number at once.
            if (activity.newPhone.requestFocus()) {
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );
            }

            return;
        }

        AppUtils.hideKeyboard(activity.activity);
        activity.newPhone.clearFocus();


        if (RemoteConfig.getBooleanSetting(activity.activity, RemoteConfig.RemoteConfigKey.HAVE_VERIFY)) {
            // The country code comes from the stored profile on every click and is kept on the
            // activity for the steps below.
            activity.countryCode = ProfileStore.getProfileDataKey(activity.activity, ProfileStore.DataKey.COUNTRY_CODE);
            activity.newPhone.setText(InputValidator.clean(activity.newPhone.getText().toString()));

            // A leading plus is removed, then the first occurrence of the code; with code "44",
            // "+44712345" becomes "712345".
            if (activity.newPhone.getText().toString().startsWith("+")) {
                activity.newPhone.setText(
                        activity.newPhone.getText().toString().substring(1));
                activity.newPhone.setText(
                        activity.newPhone.getText().toString()
                                .replaceFirst(activity.countryCode, "")
                );
            }

            // Without a plus, a leading code is stripped only when the code is "972"; for other
            // codes, a number that starts with its code keeps it.
            if (activity.newPhone.getText().toString().startsWith(activity.countryCode) &&
                    activity.countryCode.equals("972")) {
                activity.newPhone.setText(
                        activity.newPhone.getText().toString().replaceFirst(activity.countryCode, "")
                );
            }

            // For code "972", a number now starting with 5 gets a leading 0, so "501234567"
            // becomes "0501234567".
            if (activity.newPhone.getText().toString().startsWith("5") &&
                    activity.countryCode.equals("972")) {
                activity.newPhone.setText(String.format("0%s", activity.newPhone.getText().toString()));
            }

            // Any progress dialog already up is dismissed before it is shown again for this
            // request.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            activity.progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("uID", DeviceUtils.getDeviceId(activity));
            params.put("token", AppUtils.getToken());
            // The number sent is a plus, the stored code and the field text; with code "44" and
            // field "712345" it is "+44712345".
            String phone = "+" + activity.countryCode + activity.newPhone.getText().toString();
            params.put("nPhone", phone);

            Base.apiClient.post(
                    ApiHelper.getRequestUrl(activity.activity),
                    params,
                    new PhoneVerifyResponseHandler(activity));

        } else {
            AppUtils.showSnackbarWithHide(
                    activity.activity,
                    activity.getString(R.string.please_contact_for_change_phone_number)
            );
            // The logged warning includes the currently stored phone value.
            Logger2.warning("Error change phone " + ProfileStore.getProfileDataKey(
                    activity.activity,
                    ProfileStore.DataKey.PHONE),
                    "ACCOUNT");
        }
    }
}
