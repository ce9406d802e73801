package app.home;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Both outcomes of the schedule request are ignored. A failed post has no retry and shows nothing
 * to the user.
 */
public final class BlockConfigResponseHandler extends TextHttpResponseHandler {

    public BlockConfigResponseHandler() {
    }

    @Override
    public final void onFailure(int statusCode, Header[] headerArr, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headerArr, String responseString) {
    }
}
