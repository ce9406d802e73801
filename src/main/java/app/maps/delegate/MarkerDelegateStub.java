/*
 * Abstract local base for MarkerDelegate implementations, built on BaseStub with null and 0
 * arguments.
 */
package app.maps.delegate;

import app.binder.BaseStub;

public abstract class MarkerDelegateStub extends BaseStub implements MarkerDelegate {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    protected MarkerDelegateStub() {
        super(null, 0);
    }
}
