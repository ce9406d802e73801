/*
 * Builds the conversations database's invalidation tracker, watching the ConversationItem table so
 * observers learn of its changes.
 */
package co.dorririx.utils.room;

import androidx.room.InvalidationTracker;

public final class ConverationsRoom_ConversationsDatabase_Impl extends ConverationsRoom.ConversationsDatabase {
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ConversationItem");
  }
}
