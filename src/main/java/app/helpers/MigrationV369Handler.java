/*
 * Coroutine exception handler that logs uncaught throwables under DATA_MIGRATION as the v369
 * migration error. It is built with CoroutineExceptionHandler.Key so the context can find it by
 * that key.
 */
package app.helpers;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.logging.Logger2;

public final class MigrationV369Handler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Logger2.error("Error migration v369", "DATA_MIGRATION", throwable);
    }

    public MigrationV369Handler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
}
