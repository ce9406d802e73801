/*
 * Dialog button handler that starts phone verification over. It resets the countdown and shows
 * progress, then posts the device id, token and full phone number to the request URL with a
 * VerifyPendingResponseHandler. Finally it disables the resend button and schedules the countdown
 * task.
 */
package app.handlers;

import android.content.DialogInterface;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import co.dorririx.parent.VerifyActivity;
import co.dorririx.parent.util.Base;

import com.loopj.android.http.RequestParams;

public final class ResendRequestListener implements DialogInterface.OnClickListener {
    public final VerifyActivity activity;

    public ResendRequestListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VerifyActivity activity = this.activity;
        // Restores the full period before the countdown task is scheduled again.
        activity.remainingMillis = activity.totalMillis;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uID", DeviceUtils.getDeviceId(activity));
        requestParams.put("token", AppUtils.getToken());
        // Built as '+', then the picker's country code, then the typed digits, for example '+' +
        // '44' + '7700900123' gives '+447700900123'.
        requestParams.put("nPhone", "+" + activity.countryCodePicker.getSelectedCountryCode() + activity.phoneInput.getText().toString());
        Base.apiClient.post(ApiHelper.getRequestUrl(activity), requestParams, new VerifyPendingResponseHandler(activity));
        activity.resendButton.setEnabled(false);
        // The first countdown tick runs half a second after the request is sent.
        activity.handler.postDelayed(activity.countdownTask, 500L);
    }
}
