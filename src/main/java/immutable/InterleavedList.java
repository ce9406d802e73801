/*
 * Read-only list view of a map's keys or values, reading one member of each stored pair straight
 * from the shared array.
 */
package immutable;

// Every second element of the array, starting at the given offset.
public final class InterleavedList extends ReadOnlyList {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int size;

    public InterleavedList(Object[] array, int offset, int size) {
        this.array = array;
        this.offset = offset;
        this.size = size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        androidx.lifecycle.l_2.q(index, this.size);
        // Element i sits at 2i + offset; with offset 1, index 3 reads slot 7. size counts pairs,
        // so the array needs 2 * size slots.
        Object item = this.array[index + index + this.offset];
        item.getClass();
        return item;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.size;
    }
}
