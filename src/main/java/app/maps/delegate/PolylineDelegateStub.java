/*
 * Abstract local base for PolylineDelegate implementations, constructed through BaseStub with null
 * and 0.
 */
package app.maps.delegate;

import app.binder.BaseStub;

public abstract class PolylineDelegateStub extends BaseStub implements PolylineDelegate {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    protected PolylineDelegateStub() {
        super(null, 0);
    }
}
