/*
 * Client-side proxy that sends getBitmapDescriptor to the remote IBitmapDescriptorFactoryDelegate
 * binder as transaction 1 and wraps the binder it gets back as a BitmapDescriptor.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.BaseProxy;
import app.wrapper.BitmapDescriptor;

public final class BitmapDescriptorFactoryDelegateProxy extends BaseProxy implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 4);
    }

    @Override
    public final BitmapDescriptor getBitmapDescriptor(int i) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(i);
        Parcel reply = transactForReply(data, 1);
        BitmapDescriptor descriptor = BitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it; the wrapper holds
        // that binder, not the parcel.
        reply.recycle();
        return descriptor;
    }
}
