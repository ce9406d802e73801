package co.dorririx.parent.util;

import h9.e0_2;
import h9.m0_2;
import h9.v0_2;
import h9.y0_2;

import kotlinx.coroutines.internal.c_2;
import kotlinx.coroutines.internal.j_2;

/**
 * Holds one scope, built once when the class is loaded and shared by every caller.
 */
public final class AppScope {
    public static final c_2 scope;
    public static final Companion companion;

    public static final class Companion {
        /**
         * The int argument is ignored; it only forwards to the private constructor.
         */
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }

    static {
        companion = new Companion(0);
        v0_2 job = y0_2.b();
        // Reading the field loads its class before the scope is built.
        m0_2 dispatcher = e0_2.a;
        scope = y0_2.a(j_2.a.plus(job));
    }
}
