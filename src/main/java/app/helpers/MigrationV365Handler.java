/*
 * Coroutine exception handler that logs uncaught throwables under DATA_MIGRATION as the v365
 * migration error. It is built with CoroutineExceptionHandler.Key so the context can find it by
 * that key.
 */
package app.helpers;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.logging.Logger2;

public final class MigrationV365Handler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Logger2.error("Error migration v365", "DATA_MIGRATION", throwable);
    }

    public MigrationV365Handler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
}
