/*
 * Reports a failure to the user as a Snackbar on the given activity and then runs a follow-up
 * callback. The message is picked by error type when run executes.
 */
package app.ui3;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import app.family.api.AppUtils;
import co.dorririx.parents.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorReportRunnable implements Runnable {
    public final Throwable error;
    public final Activity activity;
    public final Function0<Unit> callback;

    public ErrorReportRunnable(final Throwable error, final Activity activity, final Function0<Unit> callback) {
        this.error = error;
        this.activity = activity;
        this.callback = callback;
    }

    // Shows a network error for I/O failures and a generic error otherwise, then runs the callback.
    @Override
    public final void run() {
        // Subclasses of IOException, such as socket timeouts, also get the network message.
        final boolean isIOException = this.error instanceof IOException;
        Snackbar notice = AppUtils.createSnackbarFromResource(this.activity, isIOException ? R.string.no_network_connections : R.string.err_);
        notice.show();
        // The callback is invoked after show is called on the Snackbar.
        this.callback.invoke();
    }
}
