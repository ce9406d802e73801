/*
 * Handles the reply to a sync request from the apps screen, in the same way as the refresh
 * handler. Success shows a confirmation snackbar, failure goes to TextFilter.handleLoadError, and
 * onFinish resets the block views after either outcome.
 */
package parent.listeners;

import co.dorririx.parent.manager.AppsManagerActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.TextFilter;
import app.family.api.AppUtils;

public final class AppsSyncResponseHandler extends TextHttpResponseHandler {

    public final AppsManagerActivity activity;

    public AppsSyncResponseHandler(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(AppsManagerActivity.instance, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Called whatever the outcome, after the base class's own finish step.
        AppsManagerActivity.resetBlockViews(activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        AppUtils.showSnackbarWithHide(AppsManagerActivity.instance, activity.getString(R.string.refresh_send));
    }
}
