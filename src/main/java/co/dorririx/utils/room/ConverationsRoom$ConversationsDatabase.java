/*
 * Abstract Room database type; Room generates its concrete implementation.
 */
package co.dorririx.utils.room;

import androidx.room.RoomDatabase;

public abstract class ConverationsRoom$ConversationsDatabase extends RoomDatabase {}
