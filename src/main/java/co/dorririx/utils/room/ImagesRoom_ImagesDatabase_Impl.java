/*
 * Builds the images database's invalidation tracker, which watches the ImageItem table so that
 * observers are told when it changes.
 */
package co.dorririx.utils.room;

import androidx.room.InvalidationTracker;

public final class ImagesRoom_ImagesDatabase_Impl extends ImagesRoom.ImagesDatabase {
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final InvalidationTracker _shadowTablesMap = new InvalidationTracker(this, "ImageItem");
    return _shadowTablesMap;
  }
}
