/*
 * Kotlin no-argument callback that only logs a debug line under AB_TESTS and returns null.
 */
package app.helpers;

import app.logging.Logger2;
import kotlin.jvm.functions.Function0;

public final class RemoteConfigListener implements Function0 {

    @Override
    public final Object invoke() {
        Logger2.debug("Firebase remote config updated", "AB_TESTS");
        return null;
    }

}
