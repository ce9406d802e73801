/*
 * Confirms removal of one child's data through a given server script. On click it shows a new
 * shared loading dialog and posts to the script named by scriptName with the parent device id and
 * the child id. Success shows a toast and restarts the app from the launch screen; failure goes to
 * TextFilter.handleLoadError. onFinish closes the loading dialog after either outcome.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.helpers.DeviceUtils;
import app.helpers.Navigator;
import app.helpers.TextFilter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class RemoveChildDataListener implements DialogInterface.OnClickListener {
    private final String childId;
    /**
     * Only the script's base name: the request path appends it and a .php suffix, so a name x
     * gives a path ending in x.php.
     */
    private final String scriptName;
    private final Activity activity;

    public RemoveChildDataListener(FragmentActivity activity,
                                   String childId,
                                   String scriptName) {
        this.activity = activity;
        this.childId = childId;
        this.scriptName = scriptName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new loading dialog replaces DialogHelper.progressDialog, so onFinish closes this one
        // and not one left over from another screen.
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(activity);
        // Any exception from show() is printed and logged, and the request is still sent.
        try {
            DialogHelper.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity));
        params.put("cID", childId);
        params.put("token", DeviceUtils.getDeviceId(activity));
        params.put("table", AppUtils.getToken());
        Base.apiClient.post("https://server.example/v2/safekids_a/" + scriptName + ".php",
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The response body is not read; any HTTP success reply counts as the data
                        // being cleared.
                        AppUtils.showToast(activity, activity.getString(R.string.table_data_clear));
                        // The task is finished before the launch screen is started, so the user
                        // starts over from the launch screen.
                        Navigator.Companion.finishTask(activity);
                        Navigator.Companion.startLaunch(activity);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismiss failures are printed and logged, so onFinish never throws.
                        try {
                            DialogHelper.progressDialog.dismiss();
                        } catch (Exception e) {

                            e.printStackTrace();
                            TextFilter.logException(e);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
                        TextFilter.handleLoadError(activity, responseString, throwable);
                    }
                }
        );
    }
}
