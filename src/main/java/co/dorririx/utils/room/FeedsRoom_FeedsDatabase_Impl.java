/*
 * Builds the feeds database's invalidation tracker, which watches the FeedsItem table so that
 * observers are told when it changes.
 */
package co.dorririx.utils.room;

import androidx.room.InvalidationTracker;

public final class FeedsRoom_FeedsDatabase_Impl extends FeedsRoom.FeedsDatabase {
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final InvalidationTracker _shadowTablesMap = new InvalidationTracker(this, "FeedsItem");
    return _shadowTablesMap;
  }
}
