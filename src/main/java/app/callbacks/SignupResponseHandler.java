/*
 * Drives the done button of AddKidsActivity through a signup request: it shows loading when the
 * request starts, then success or failure from the reply. On success it gets the result code from
 * ApiHelper.getResultCode and an optional short_link from the first array element. When the code
 * counts as success, it schedules DialogOrActivityRunnable on the main handler two seconds later
 * with that link. A non-success code or a parse error marks the button as failed and shows a
 * message.
 */
package app.callbacks;

import app.dialog.DialogOrActivityRunnable;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.helpers.ErrorLogger;
import co.dorririx.parent.main.AddKidsActivity;
import co.dorririx.parent.util.Base;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignupResponseHandler extends TextHttpResponseHandler {
    public final AddKidsActivity activity;

    public SignupResponseHandler(AddKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Starts the button's loading state before any response arrives; onSuccess or onFailure
        // then replaces it with success or failure.
        this.activity.doneButton.startLoading();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        final AddKidsActivity activity = this.activity;
        try {
            int resultCode = ApiHelper.getResultCode(response);
            // A body that is not a JSON array throws here and ends in the catch, which shows
            // failure even though a result code was read above.
            JSONArray jsonArray = new JSONArray(response);
            // Stays null when the array is empty or the first element lacks result.short_link. The
            // null is still passed to the runnable below.
            String shortLink = null;
            if (jsonArray.length() != 0) {
                JSONObject signUp = jsonArray.getJSONObject(0);
                if (signUp.has("result")) {
                    JSONObject res = signUp.getJSONObject("result");
                    if (res.has("short_link")) {
                        shortLink = res.getString("short_link");
                    }
                }
            }
            // The code decides the outcome, so a parsed short_link is dropped when the code is not
            // a success.
            if (!ErrorMessages.isSuccess(resultCode)) {
                activity.doneButton.showFailure();
                ErrorMessages.showError(activity.activity, resultCode);
                return;
            }
            activity.doneButton.showSuccess();
            // The 2000 ms delay keeps the success state visible on the button before the runnable
            // runs.
            Base.mainHandler.postDelayed(new DialogOrActivityRunnable(1, this, shortLink), 2000L);
        } catch (Exception e) {
            activity.doneButton.showFailure();
            Logger2.error("Error signup", "ACCOUNT", e);
            AppUtils.showSnackbarWithHide(activity.activity, "err: 22232");
        }
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // No message is shown for a transport failure; the error is logged and only the button
        // changes.
        ErrorLogger.logError(response, throwable);
        this.activity.doneButton.showFailure();
    }
}
