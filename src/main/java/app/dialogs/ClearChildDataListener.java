/*
 * Handles the confirm button of a clear-data dialog and sends the clear request for one child. It
 * shows a loading dialog and posts the parent device id, child id, app tag and stored phone number
 * to the authenticated endpoint. The loading dialog is kept in the static
 * DialogHelper.progressDialog, and onFinish dismisses it whatever the outcome. A success result
 * code shows a snackbar, deletes the child's local images, finishes the task and reopens the
 * launch screen. Other codes go to the shared error display.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.family.api.ErrorMessages;
import app.helpers.DeviceUtils;
import app.helpers.ErrorLogger;
import app.helpers.TextFilter;
import app.helpers.Navigator;
import app.logging.Logger2;

public final class ClearChildDataListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String childId;

    public ClearChildDataListener(Activity activity, String childId) {
        this.activity = activity;
        this.childId = childId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity ctx = activity;
        // The shared static field is what onFinish reads back later, so onFinish dismisses
        // whichever dialog the field holds when the reply arrives.
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(ctx);
        // Showing can throw if the activity window is already gone; the error is logged and the
        // request is still sent.
        try {
            DialogHelper.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(ctx));
        params.put("cID", childId);
        params.put("app", "FAMILY_KEEPER");
        params.put("phone", ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.PHONE));
        Base.authApiClient.post(ApiHelper.getFileUrl(ApiHelper.ApiAction.clearDataOfChild2), params, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    DialogHelper.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    TextFilter.logException(e);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    final int resultCode = ApiHelper.getResultCode(response);
                    final boolean success = ErrorMessages.isSuccess(resultCode);
                    if (success) {
                        final Activity a = activity;
                        try {
                            AppUtils.showSnackbarWithHide(a, a.getString(R.string.all_data_clear));
                            try {
                                // A failed image deletion is swallowed so that navigation still
                                // runs.
                                DialogHelper.deleteLocalImages(a, childId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A failure from the snackbar call skips both navigation calls and is
                            // only logged.
                            Navigator.Companion.finishTask(a);
                            Navigator.Companion.startLaunch(a);
                        } catch (Exception e) {
                            Logger2.error("Error remove child data", "ACCOUNT", e);
                        }
                    } else {
                        ErrorMessages.showError(activity, resultCode);
                    }
                } catch (Exception e) {
                    Logger2.error("Error remove child data", "ACCOUNT", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Transport failures show the user nothing beyond the loading dialog closing in
                // onFinish.
                ErrorLogger.logError(s, throwable);
            }
        });
    }
}
