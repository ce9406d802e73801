/*
 * List view of a map's entries. Each get builds a new immutable entry from the entry set's pair
 * array.
 */
package immutable;

import java.util.AbstractMap;

public final class EntryList extends ReadOnlyList {
    public final EntrySet entrySet;

    public EntryList(EntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override // java.util.List
    public final Object get(int index) {
        EntrySet entries = this.entrySet;
        androidx.lifecycle.l_2.q(index, entries.size);
        // Entry i starts at index 2i; for index 3 the key is at 6 and the value at 7. A null slot
        // throws through getClass.
        int keyIndex = index + index;
        Object[] keysAndValues = entries.keysAndValues;
        Object key = keysAndValues[keyIndex];
        key.getClass();
        Object value = keysAndValues[keyIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        EntrySet entries = this.entrySet;
        return entries.size;
    }
}
