/*
 * Set view of a map's keys. Iteration and copying go through a list of the keys, while size and
 * membership go through the map itself.
 */
package immutable;

import java.util.Iterator;

public final class KeySet extends ReadOnlySet {
    public final transient ReadOnlyMap map;
    public final transient ReadOnlyList keys;

    public KeySet(ReadOnlyMap map, InterleavedList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it, so contains
        // always agrees with a lookup.
        return this.map.get(obj) != null;
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size();
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        return this.keys.listIterator(0);
    }

    @Override
    public final IndexedIterator readOnlyIterator() {
        return this.keys.listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        return this.keys.copyIntoArray(dest);
    }

    @Override
    public final ReadOnlyList asList() {
        return this.keys;
    }
}
