/*
 * Catches exceptions from location-update coroutines started for the kids list fragment. It logs
 * every failure and shows a snackbar whose text depends on the error type: an I/O error is treated
 * as a lost network, anything else as a generic error. Nothing happens once the fragment has lost
 * its activity.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import app.family.api.AppUtils;
import app.helpers.ErrorLogger;
import app.logging.Logger2;

import java.io.IOException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LocationErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final KidsListFragment fragment;

    public LocationErrorHandler(CoroutineExceptionHandler.Key key, KidsListFragment kidsListFragment) {
        super(key);
        this.fragment = kidsListFragment;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        Fragment fragment = this.fragment;
        // Checked first because requireActivity below throws IllegalStateException when the
        // fragment has no activity.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        Logger2.error("Update location API Exception", "LOCATION", exception);
        // Non-I/O errors get the generic message and stop here. Only IOExceptions are also passed
        // to ErrorLogger.
        if (!(exception instanceof IOException)) {
            AppUtils.createSnackbarFromResource(fragment.requireActivity(), co.dorririx.parents.R.string.err_).show();
            return;
        }
        AppUtils.createSnackbarFromResource(fragment.requireActivity(), co.dorririx.parents.R.string.no_network_connections).show();
        ErrorLogger.logError(null, exception);
    }
}
