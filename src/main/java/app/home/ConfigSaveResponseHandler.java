package app.home;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Both outcomes of the save request are ignored. A failed post has no retry and shows nothing to
 * the user.
 */
public final class ConfigSaveResponseHandler extends TextHttpResponseHandler {

    public ConfigSaveResponseHandler() {
    }

    @Override
    public final void onFailure(int statusCode, Header[] headerArr, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headerArr, String responseString) {
    }
}
