/*
 * Handles the server reply to one child's clear-data request sent by DeleteAllDataConfirmListener.
 * A successful result code shows a toast, removes that child's local images and restarts the app
 * from the launch screen. Any other code shows the matching error message. Whatever the outcome,
 * onFinish dismisses the shared progress dialog that the confirm listener showed.
 */
package app.dialogs;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.helpers.ErrorLogger;
import app.helpers.Navigator;

import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

public final class DeleteChildResponseHandler extends TextHttpResponseHandler {
    private final DeleteAllDataConfirmListener confirm;
    /**
     * Kept so that only the images of the child whose request succeeded are removed.
     */
    private final String childId;

    public DeleteChildResponseHandler(DeleteAllDataConfirmListener confirm,
                                      String childId) {
        this.confirm = confirm;
        this.childId = childId;
    }

    @Override
    public void onSuccess(int statusCode,
                          Header[] headers,
                          String responseString) {
        try {
            // The body is turned into a result code first; an exception there lands in the outer
            // catch and is only logged.
            int resultCode = ApiHelper.getResultCode(responseString);
            boolean success = ErrorMessages.isSuccess(resultCode);

            if (!success) {
                ErrorMessages.showError(confirm.outer.activity, resultCode);
                return;
            }

            AppUtils.showToast(
                    confirm.outer.activity,
                    confirm.outer.activity.getString(R.string.all_data_clear)
            );

            // Image removal has its own catch, so a failure there still lets the app restart after
            // the server has cleared the data.
            try {
                DialogHelper.deleteLocalImages(confirm.outer.activity, childId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The current task is finished before the launch screen starts, so the user starts
            // over from the launch screen.
            Navigator.Companion.finishTask(confirm.outer.activity);
            Navigator.Companion.startLaunch(confirm.outer.activity);
        } catch (Exception e) {
            Logger2.error("Error remove all collected data", "ACCOUNT", e);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            // Any exception from dismissing is printed and ignored, so onFinish never throws.
            DialogHelper.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode,
                          Header[] headers,
                          String responseString,
                          Throwable throwable) {
        // Network and HTTP failures are only logged; no message is shown, and onFinish still
        // closes the progress dialog.
        ErrorLogger.logError(responseString, throwable);
    }
}
