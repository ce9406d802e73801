/*
 * Forwards async HTTP text callbacks to a handler held only weakly, so a pending request does not
 * keep that handler alive. Once the handler is collected, each callback is logged and dropped.
 */
package app.network

import android.util.Log
import com.loopj.android.http.TextHttpResponseHandler
import cz.msebera.android.httpclient.Header
import java.lang.ref.WeakReference

class WeakTextResponseHandler(val listener: WeakReference<TextHttpResponseHandler>) :
    TextHttpResponseHandler() {
    override fun onStart() {
        // The base class's own start handling runs whether or not the target still exists.
        super.onStart()
        val handler = listener.get()
        if (handler != null) {
            handler.onStart()
        } else {
            Log.e(LOG_TAG, "Listener is destroyed")
        }
    }

    override fun onFinish() {
        super.onFinish()
        val handler = listener.get()
        if (handler != null) {
            handler.onFinish()
        } else {
            Log.e(LOG_TAG, "Listener is destroyed")
        }
    }

    override fun onFailure(
        statusCode: Int,
        headers: Array<out Header>?,
        responseString: String?,
        throwable: Throwable?,
    ) {
        val handler = listener.get()
        if (handler != null) {
            handler.onFailure(statusCode, headers, responseString, throwable)
        } else {
            Log.e(LOG_TAG, "Listener is destroyed")
        }
    }

    /**
     * Unlike start and finish, the outcome callbacks skip the base implementation and go straight
     * to the target.
     */
    override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String) {
        val handler = listener.get()
        if (handler != null) {
            handler.onSuccess(statusCode, headers, responseString)
        } else {
            Log.e(LOG_TAG, "Listener is destroyed")
        }
    }

    /**
     * Tag for the destroyed-listener error log.
     */
    private companion object {
        private const val LOG_TAG = "ApiClient"
    }
}
