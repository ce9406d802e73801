/*
 * Forwards each MarkerDelegate call to the remote IMarkerDelegate binder, with one transaction
 * code per method; calls that return data read a reply parcel and then recycle it, while remove
 * and setIcon go through transactVoid and read nothing back.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import app.ipc.BaseProxy;
import app.wrapper.BitmapDescriptor;

public final class MarkerDelegateProxy extends BaseProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4);
    }

    @Override
    public final boolean equalsDelegate(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel data = obtainData();
        // The other marker is sent as its binder interface through ParcelHelper.writeInterface,
        // not as copied fields.
        ParcelHelper.writeInterface(data, markerDelegate);
        Parcel reply = transactForReply(data, 16);
        // The remote boolean arrives as an int, and any nonzero value counts as equal.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final LatLng getPosition() throws RemoteException {
        Parcel reply = transactForReply(obtainData(), 4);
        int reserved = ParcelHelper.RESERVED;
        // A leading 0 means no position and yields null; otherwise LatLng.CREATOR reads the fields
        // that follow it.
        LatLng latLng = reply.readInt() == 0 ? null : (LatLng) LatLng.CREATOR.createFromParcel(reply);
        reply.recycle();
        return latLng;
    }

    @Override
    public final void remove() {
        transactVoid(obtainData(), 1);
    }

    @Override
    public final int getZIndex() throws RemoteException {
        Parcel reply = transactForReply(obtainData(), 17);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void setIcon(BitmapDescriptor bitmapDescriptor) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, bitmapDescriptor);
        transactVoid(data, 18);
    }
}
