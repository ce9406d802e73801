/*
 * Sends the delete-child request after the final confirmation and applies the result on the
 * device. It shows the shared loading dialog and posts the parent device id, app tag, child id and
 * captured phone number to the authenticated endpoint. onFinish dismisses that dialog on any
 * outcome. A success result code pushes a deleted status for the child, shows a toast, deletes the
 * child's local files, finishes the task and reopens the launch screen.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.family.api.ErrorMessages;
import app.helpers.DeviceUtils;
import app.helpers.ErrorLogger;
import app.helpers.Navigator;
import app.logging.Logger2;
import app.model.ChildStatus;
import app.push.PushSender;

public final class DeleteChildRequestListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String childId;
    public final String phone;

    public DeleteChildRequestListener(Activity activity, String childId, String phone) {
        this.activity = activity;
        this.childId = childId;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Activity a = activity;
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(a);
        // Unlike the clear-data listener, show is not wrapped, so an exception here stops the
        // click before any request is sent.
        DialogHelper.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(a));
        params.put("app", "FAMILY_KEEPER");
        params.put("cID", childId);
        params.put("phone", phone);
        Base.authApiClient.post(ApiHelper.getFileUrl(ApiHelper.ApiAction.deleteChildByParent), params, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    DialogHelper.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    final int resultCode = ApiHelper.getResultCode(response);
                    final boolean success = ErrorMessages.isSuccess(resultCode);
                    // Non-success result codes go to the shared error display, and no local data
                    // is touched.
                    if (success) {
                        try {
                            // The push is sent before local cleanup; an exception from any call in
                            // this chain skips the calls after it, including navigation, and is
                            // only logged.
                            PushSender.sendPushAsync(a, Base.apiRepository,
                                    childId, ChildStatus.DELETED, "");
                            AppUtils.showToast(a, a.getString(R.string.delete_child_successfully));
                            DialogHelper.deleteLocalFiles(a, childId);
                            Navigator.Companion.finishTask(a);
                            Navigator.Companion.startLaunch(a);
                        } catch (Exception e) {
                            Logger2.error("Error remove child", "ACCOUNT", e);
                        }
                    } else {
                        ErrorMessages.showError(a, resultCode);
                    }
                } catch (Exception e) {
                    Logger2.error("Error remove child", "ACCOUNT", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Transport failures are only logged; the user sees just the loading dialog close.
                ErrorLogger.logError(s, throwable);
            }
        });
    }
}
