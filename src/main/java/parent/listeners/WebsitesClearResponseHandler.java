/*
 * Processes the server reply to clearing the websites schedule. Success shows a confirmation
 * snackbar, and failure passes the body and exception to TextFilter.handleLoadError. onFinish then
 * runs in either case.
 */
package parent.listeners;

import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.TextFilter;
import app.family.api.AppUtils;

public final class WebsitesClearResponseHandler extends TextHttpResponseHandler {

    public final WebsitesManagerActivity activity;

    public WebsitesClearResponseHandler(WebsitesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The activity itself is passed as context, not a static instance field as in the apps
        // handlers.
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // scheduleInfo is emptied after success and after failure, before the dialog is dismissed
        // and the list refreshed.
        activity.scheduleInfo = "";
        WebsitesManagerActivity.dismissAndRefresh(activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Shown only on success; the dismiss and refresh happen in onFinish afterwards.
        AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.refresh_send));
    }
}
