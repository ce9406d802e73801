/*
 * Binder interface whose one call turns an integer argument into a BitmapDescriptor and may throw
 * RemoteException.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.BitmapDescriptor;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    BitmapDescriptor getBitmapDescriptor(int bitmapType) throws RemoteException;
}
