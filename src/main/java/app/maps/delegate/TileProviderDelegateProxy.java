/*
 * Client proxy bound to the remote ITileProviderDelegate binder; the class itself defines only its
 * constructor.
 */
package app.maps.delegate;

import android.os.IBinder;

import app.ipc.BaseProxy;

public final class TileProviderDelegateProxy extends BaseProxy implements TileProviderDelegate {
    public TileProviderDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 4);
    }
}
