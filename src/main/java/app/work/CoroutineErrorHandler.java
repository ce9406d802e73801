package app.work;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.logging.Logger2;

/**
 * Uncaught failures of the background refresh of the children's block lists are logged here
 * instead of reaching the thread's default handler.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Logger2.error("Error update children black lists", "BLOCKS", throwable);
    }

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
}
