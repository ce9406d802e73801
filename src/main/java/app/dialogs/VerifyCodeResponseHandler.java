/*
 * Handles the reply to a verification code check in profile settings. An approved reply hides the
 * code dialog, shows the progress dialog and posts the phone change to
 * PhoneVerifyResponseHandler2. That request passes the stored old phone as token, the new phone,
 * and the activity's country code. Any other reply shows the code dialog again with a wrong-code
 * message.
 */
package app.dialogs;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class VerifyCodeResponseHandler extends TextHttpResponseHandler {

    private final ProfileSettingsActivity activity;

    public VerifyCodeResponseHandler(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The system line separator is removed, so a body of approved followed by a newline still
        // matches on a platform whose separator is a newline.
        String response = responseString.replaceAll(
                System.getProperty("line.separator"), "");
        if (response.equals("approved")) {
            if (activity.dialog.isShowing())
                activity.dialog.hide();

            if (!activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }

            RequestParams params = new RequestParams();
            params.put("pID", DeviceUtils.getDeviceId(activity));
            params.put("token", ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.PHONE));
            params.put("phone", activity.newPhone.getText().toString());
            params.put("country_code", activity.countryCode);

            Base.apiClient.post(
                    "https://api.example/v2/safekids_a/cxV2Wds6DZaymWAP9dqu264.php",
                    params,
                    new PhoneVerifyResponseHandler2(activity)
            );
        } else {
            // Any exception from show is printed and the snackbar still appears.
            try {
                activity.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.dialog_verify_uncurrent_code));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showToast(activity, "err: 2151513");
    }
}
