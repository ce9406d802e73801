/*
 * Interface with one call that yields a map Tile, which may be null.
 */
package app.maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {
    Tile getTile();
}
