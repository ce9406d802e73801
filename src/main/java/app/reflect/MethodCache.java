/*
 * Holder for a cached triple of reflected methods: getter, setter and checker. The static cache
 * field starts null and is never assigned in this class. EMPTY is a shared holder whose three
 * methods are all null.
 */
package app.reflect;

import java.lang.reflect.Method;

public final class MethodCache {
    public static MethodHolder cache;
    public static final MethodCache INSTANCE = new MethodCache();

    public static final MethodHolder EMPTY = new MethodHolder(null, null, null);

    private MethodCache() {
    }

    public static final class MethodHolder {
        public final Method getter;
        public final Method setter;
        public final Method checker;

        public MethodHolder(Method getter, Method setter, Method checker) {
            this.getter = getter;
            this.setter = setter;
            this.checker = checker;
        }
    }

}
