package app.ui2;

import app.helpers.TextFilter;
import app.device.DeviceStatus;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handles a child status reply. Only the "REM_APP" and "SHUTDOWN" messages change the child at
 * position; other replies and failures leave the list untouched.
 */
final public class StatusResponseHandler extends TextHttpResponseHandler {

    public final KidsAdapter parent;
    public final int position;

    public StatusResponseHandler(KidsAdapter parent, int position) {
        super();

        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // position must still index parent.kids when the reply arrives.
        if (TextFilter.extractMessage(response).equals("REM_APP")) {
            this.parent.kids.get(this.position).appDeleted = true;

            this.parent.notifyDataSetChanged();
        } else if (TextFilter.extractMessage(response).equals("SHUTDOWN")) {
            this.parent.kids.get(this.position).deviceStatus = DeviceStatus.SHUTDOWN;

            this.parent.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
    }
}
