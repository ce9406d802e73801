/*
 * Receives the server's reply to a clear request on the apps screen. On success it shows a
 * confirmation; on failure the body and exception go to TextFilter.handleLoadError. onFinish runs
 * after either outcome.
 */
package parent.listeners;

import co.dorririx.parent.manager.AppsManagerActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.TextFilter;
import app.family.api.AppUtils;

public final class AppsClearResponseHandler extends TextHttpResponseHandler {

    public final AppsManagerActivity activity;

    public AppsClearResponseHandler(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(AppsManagerActivity.instance, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Both schedule strings are emptied whatever the outcome, before the block views are
        // reset, so the redrawn screen shows no games or social schedule.
        activity.gamesSchedule = "";
        activity.socialSchedule = "";
        AppsManagerActivity.resetBlockViews(activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        AppUtils.showSnackbarWithHide(AppsManagerActivity.instance, activity.getString(R.string.refresh_send));
    }
}
