/*
 * Binder interface for a marker: the position, z-index and comparison calls can throw
 * RemoteException, while remove and setIcon declare no checked exception.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import app.wrapper.BitmapDescriptor;

public interface MarkerDelegate extends IInterface {
    boolean equalsDelegate(MarkerDelegate markerDelegate) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getZIndex() throws RemoteException;

    void remove();

    void setIcon(BitmapDescriptor bitmapDescriptor);
}
