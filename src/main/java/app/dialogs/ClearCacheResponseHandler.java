/*
 * Handles the reply to a request made from the settings screen. On success it shows the
 * clear_cache_images message to the user. When the request ends, whether it succeeded or failed,
 * it dismisses the shared DialogHelper.progressDialog.
 */
package app.dialogs;

import android.app.Activity;

import app.family.api.AppUtils;
import co.dorririx.parent.settings.SettingsActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class ClearCacheResponseHandler extends TextHttpResponseHandler {

    private final Activity activity;

    public ClearCacheResponseHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A finishing activity gets a toast; a live screen gets the snackbar instead.
        if (activity.isFinishing()) {
            AppUtils.showToast(activity, activity.getString(R.string.clear_cache_images));
        } else {
            AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.clear_cache_images));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish follows both success and failure; the null check covers the case where no
        // loading dialog has been created yet.
        if (DialogHelper.progressDialog != null && DialogHelper.progressDialog.isShowing())
            DialogHelper.progressDialog.dismiss();
    }
}
