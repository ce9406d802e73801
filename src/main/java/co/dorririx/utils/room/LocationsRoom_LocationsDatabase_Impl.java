/*
 * Builds the locations database's invalidation tracker, which watches the LocationItem table so
 * that any observers are told when it changes.
 */
package co.dorririx.utils.room;

import androidx.room.InvalidationTracker;

public final class LocationsRoom_LocationsDatabase_Impl extends LocationsRoom.LocationsDatabase {
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final InvalidationTracker _shadowTablesMap = new InvalidationTracker(this, "LocationItem");
    return _shadowTablesMap;
  }
}
