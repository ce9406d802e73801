/*
 * Handles the reply to a websites refresh request. Success shows a confirmation snackbar, failure
 * goes to TextFilter.handleLoadError, and onFinish dismisses and refreshes the screen after either
 * outcome.
 */
package parent.listeners;

import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.TextFilter;
import app.family.api.AppUtils;

public final class WebsitesRefreshResponseHandler extends TextHttpResponseHandler {

    public final WebsitesManagerActivity activity;

    public WebsitesRefreshResponseHandler(WebsitesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Unlike the clear handler, this leaves scheduleInfo as it is before dismissing and
        // refreshing.
        WebsitesManagerActivity.dismissAndRefresh(activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.refresh_send));
    }
}
