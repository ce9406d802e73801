/*
 * Holds one process-wide coroutine scope bound to the Android main dispatcher, built once in the
 * static initializer when the class is first loaded. Jobs launched in it run on the main thread,
 * and any caller can launch into it through the static field.
 */
package co.dorririx.parent.util;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppScope {
    public static final CoroutineScope scope;
    public static final Companion companion;

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }

    static {
        // The companion instance is created before the scope, so both exist once class
        // initialization ends.
        companion = new Companion(0);
        // Main-thread scope whose jobs fail independently of each other.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
    }
}
