package app.helpers;

import h9.e0_2;
import h9.m0_2;
import h9.v0_2;
import h9.y0_2;

/**
 * Holds one process-wide coroutine scope, built once in the static initializer.
 */
public final class ScopeHolder {
    public static final ScopeHolder instance = new ScopeHolder();
    public static final kotlinx.coroutines.internal.c_2 scope;

    private ScopeHolder() {}

    static {
        v0_2 job = y0_2.b();
        m0_2 dispatcher = e0_2.a;
        scope = y0_2.a(kotlinx.coroutines.internal.j_2.a.plus(job));
    }
}
