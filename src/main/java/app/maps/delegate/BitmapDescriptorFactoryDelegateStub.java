/*
 * Abstract local base for BitmapDescriptorFactoryDelegate implementations; it overrides no
 * transaction handling and passes null and 0 to BaseStub.
 */
package app.maps.delegate;

import app.binder.BaseStub;

public abstract class BitmapDescriptorFactoryDelegateStub extends BaseStub implements BitmapDescriptorFactoryDelegate {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    protected BitmapDescriptorFactoryDelegateStub() {
        super(null, 0);
    }
}
