/*
 * Holds one process-wide coroutine scope on the main dispatcher with a SupervisorJob, so a failing
 * child coroutine cancels neither its siblings nor the scope.
 */
package app.helpers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeHolder {
    public static final ScopeHolder instance = new ScopeHolder();
    public static final CoroutineScope scope;

    private ScopeHolder() {}

    static {
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
    }
}
