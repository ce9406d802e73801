package app.promo;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.logging.Logger2;

/**
 * Logs a failure of a background promo or plan update; the update is simply tried again on the
 * next start.
 */
public final class PromoExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Logger2.error("Error update promo", "PROMO", throwable);
    }

    public PromoExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
}
