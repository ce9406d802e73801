/*
 * Set view of a ReadOnlyMap's entries. Membership is answered through the map, while iteration and
 * copying come from its list form, an EntryList over the same pair array built by createAsList.
 */
package immutable;

import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends ReadOnlySet {
    public final transient ReadOnlyMap map;
    public final transient Object[] keysAndValues;
    public final transient int size;

    public EntrySet(ReadOnlyMap map, Object[] keysAndValues, int size) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        return asList().copyIntoArray(dest);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only if the map's value for its key equals its own value. An entry
            // with a null value never matches, and a key the map lacks gives null, which no value
            // equals.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        // Iteration goes through the list view from index 0, in the order the pairs sit in the
        // array.
        return asList().listIterator(0);
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.size;
    }

    @Override
    public final IndexedIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ReadOnlyList createAsList() {
        return new EntryList(this);
    }
}
