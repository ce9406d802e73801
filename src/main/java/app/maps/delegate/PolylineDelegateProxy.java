/*
 * Client proxy bound to the remote IPolylineDelegate binder; the class defines only its
 * constructor.
 */
package app.maps.delegate;

import android.os.IBinder;

import app.ipc.BaseProxy;

public final class PolylineDelegateProxy extends BaseProxy implements PolylineDelegate {
    public PolylineDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 4);
    }
}
