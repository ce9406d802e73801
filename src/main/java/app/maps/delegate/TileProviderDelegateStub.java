/*
 * Receives ITileProviderDelegate binder calls and answers transaction 1 by calling getTile and
 * writing the result into the reply; any other code returns false, which tells the binder
 * framework the call was not handled.
 */
package app.maps.delegate;

import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

import app.binder.BaseStub;

public abstract class TileProviderDelegateStub extends BaseStub implements TileProviderDelegate {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) {
        if (code == 1) {
            // The request's three ints are consumed in order, although getTile takes none of them.
            parcel.readInt();
            parcel.readInt();
            parcel.readInt();
            Tile tile = getTile();
            parcel2.writeNoException();
            int reserved = ParcelHelper.RESERVED;
            // A leading 0 marks a missing tile, 1 a tile that follows
            if (tile == null) {
                parcel2.writeInt(0);
            } else {
                parcel2.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the tile as a
                // return value.
                tile.writeToParcel(parcel2, 1);
            }
            return true;
        }
        return false;
    }

    public TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate", 1);
    }
}
