/*
 * Thin subclass of the Android Handler that forwards each constructor's arguments straight to the
 * matching Handler constructor, adding no behaviour of its own.
 */
package app.signin;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler() {
        super();
    }

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
