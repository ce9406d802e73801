/*
 * Read-only list over the first size slots of an array. It exposes that array and its range [0,
 * size) through the internalArray methods.
 */
package immutable;

public final class ArrayReadOnlyList extends ReadOnlyList {
    public static final ArrayReadOnlyList EMPTY;
    public final transient Object[] array;
    public final transient int size;

    static {
        // EMPTY is one shared instance over a zero-length array.
        Object[] noItems = new Object[0];
        EMPTY = new ArrayReadOnlyList(noItems, 0);
    }

    public ArrayReadOnlyList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        androidx.lifecycle.l_2.q(index, this.size);
        Object item = this.array[index];
        // getClass throws NullPointerException on a null slot, so get never returns null.
        item.getClass();
        return item;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] source = this.array;
        int count = this.size;
        // dest must have at least size slots from index 0, or System.arraycopy throws. The return
        // value is the count written.
        System.arraycopy(source, 0, dest, 0, count);
        return count;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }
}
