/*
 * Response handler for a screen-time refresh request. Success shows the refresh_send snackbar with
 * duration argument 0. Failure, whatever the status or error, shows refresh_err with -1. Headers
 * and response body are never read.
 */
package parent.listeners;

import app.family.api.AppUtils;
import co.dorririx.parent.manager.ScreenTimeWicklyActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class ScreenTimeRefreshHandler extends TextHttpResponseHandler {
    public ScreenTimeRefreshHandler(ScreenTimeWicklyActivity activity) {
        this.activity = activity;
    }

    public final ScreenTimeWicklyActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        AppUtils.showSnackbarWithDuration(this.activity.activityContext, this.activity.getString(R.string.refresh_send), 0);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        AppUtils.showSnackbarWithDuration(this.activity.activityContext, this.activity.getString(R.string.refresh_err), -1);
    }
}
