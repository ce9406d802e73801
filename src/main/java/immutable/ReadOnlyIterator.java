/*
 * Base iterator that refuses removal: remove always throws UnsupportedOperationException.
 */
package immutable;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
