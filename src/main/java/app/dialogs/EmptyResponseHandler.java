/*
 * Response handler for requests whose outcome is ignored: success and failure do nothing, and
 * onFinish only runs the library's default finish step.
 */
package app.dialogs;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class EmptyResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) { }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
