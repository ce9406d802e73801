package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import co.dorririx.parent.main.WindowActivity;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.TextFilter;

/**
 * The reply of the billing check the billing window sends (dts/index3.php). An answer closes the
 * window with RESULT_OK, as its other buttons do; a failure shows the load error and leaves it open.
 */
public final class BillingResponseHandler extends TextHttpResponseHandler {

    public final WindowActivity activity;

    public BillingResponseHandler(WindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TextFilter.handleLoadError(activity, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.hide();
        }
    }
}
