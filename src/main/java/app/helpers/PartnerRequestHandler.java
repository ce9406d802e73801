/*
 * Handles the reply to the HOT user request posted by PartnerUserManager. Failures are only
 * logged, and on HTTP success the body's result code decides whether an error is shown. When
 * reading that code throws JSONException, the body is parsed directly. A
 * response_status.return_code of "0" then sets the HOT_USER flag, shows a toast and restarts the
 * app at LaunchActivity; any other shape is logged as info.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import co.dorririx.parent.LaunchActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.logging.Logger2;

public final class PartnerRequestHandler extends TextHttpResponseHandler {

    /**
     * The activity used for the toast, the error display and the restart; it must still be usable
     * when the reply arrives.
     */
    public final Activity activity;

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger2.error("Error set Acme request body:" + responseString, "ACCOUNT", throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        int resultCode = 0;
        try {
            // getResultCode throws JSONException without declaring it
            if (false) {
                throw (JSONException) null;
            }
            resultCode = ApiHelper.getResultCode(responseBody);
            // A parsed code that is not a success shows the matching error, and a success code
            // leads to nothing more here.
            if (!ErrorMessages.isSuccess(resultCode)) {
                ErrorMessages.showError(this.activity, resultCode);
            }
        } catch (JSONException je_1) {
            try {
                JSONObject json = new JSONObject(responseBody);
                String message;
                if (json.has("response_status")) {
                    JSONObject response = json.getJSONObject("response_status");
                    if (response.has("return_code")) {
                        // return_code is read with getString, which also turns a numeric 0 in the
                        // JSON into "0", so both forms match.
                        if (response.getString("return_code").equals("0")) {
                            ProfileStore.saveSettingFlag(activity, ProfileStore.SettingFlag.HOT_USER, true);
                            AppUtils.showToast(activity, "Switch to Acme Telecom account");
                            // finish and finishAffinity close this activity and those below it in
                            // the task before LaunchActivity starts, so the app restarts with
                            // HOT_USER saved.
                            activity.finish();
                            activity.finishAffinity();
                            Intent mStartActivity = new Intent(activity, LaunchActivity.class);
                            activity.startActivity(mStartActivity);
                            return;
                        }
                        message = "Error set Acme request response not 0";
                    } else {
                        message = "Error set Acme request empty code";
                    }
                } else {
                    message = "Error set Acme request no status";
                }
                Logger2.info(message, "ACCOUNT");
            } catch (JSONException je_2) {
                je_2.printStackTrace();
                Logger2.error("Error set Acme request exception", "ACCOUNT", je_2);
            }
        }
    }

    public PartnerRequestHandler(FragmentActivity activity) {
        this.activity = activity;
    }
}
