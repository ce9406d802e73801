/*
 * Read-only map that stores entries in one array as key, value pairs and finds keys through an
 * optional hash table. Lookup takes one of three paths: no table (size 0), a direct compare (size
 * 1), or linear probing through a byte, short or int table. The values, key set and entry set
 * views all read the same pair array.
 */
package immutable;

public final class ArrayReadOnlyMap extends ReadOnlyMap {
    public static final ArrayReadOnlyMap EMPTY;
    public final transient Object hashTable;
    /**
     * Pair i has its key at index 2i and its value at 2i + 1. size counts pairs, not slots.
     */
    public final transient Object[] keysAndValues;
    public final transient int size;

    static {
        Object[] noEntries = new Object[0];
        EMPTY = new ArrayReadOnlyMap(null, noEntries, 0);
    }

    public ArrayReadOnlyMap(Object hashTable, Object[] keysAndValues, int size) {
        this.hashTable = hashTable;
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public final InterleavedList createValues() {
        // Offset 1 picks the odd slots, which hold the values. The key set below uses offset 0.
        return new InterleavedList(this.keysAndValues, 1, this.size);
    }

    @Override
    public final EntrySet createEntrySet() {
        return new EntrySet(this, this.keysAndValues, this.size);
    }

    @Override
    public final KeySet createKeySet() {
        return new KeySet(this, new InterleavedList(this.keysAndValues, 0, this.size));
    }

    // Open-addressing lookup; the table holds key positions in keysAndValues, its width depends on the map size.
    @Override // java.util.Map
    public final Object get(Object key) {
        Object value = null;
        if (key == null) {
            return null;
        }
        int count = this.size;
        Object[] entries = this.keysAndValues;
        // With one entry there is no table, so the only key is compared directly. A null table at
        // any other size, as in EMPTY, makes every lookup miss.
        if (count != 1) {
            Object table = this.hashTable;
            if (table != null) {
                if (table instanceof byte[]) {
                    byte[] byteTable = (byte[]) table;
                    // The mask reaches every slot only when the table length is a power of two;
                    // for example, 16 gives a mask of 15.
                    int mask = byteTable.length - 1;
                    int hash = androidx.lifecycle.l_2.u(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // Masking with 255 reads the byte as unsigned, so a stored index of 200 is
                        // not negative. The value 255 marks an empty slot and ends the search.
                        int keyIndex = byteTable[slot] & 255;
                        if (keyIndex == 255) {
                            break;
                        } else if (key.equals(entries[keyIndex])) {
                            // Key indexes are even, so flipping the low bit gives the adjacent
                            // value: a key at 6 has its value at 7.
                            value = entries[keyIndex ^ 1];
                            break;
                        } else {
                            // On a collision the search moves to the next slot, and the mask wraps
                            // past the end to 0. The table must keep an empty slot, or a missing
                            // key probes forever.
                            hash = slot + 1;
                        }
                    }
                } else if (table instanceof short[]) {
                    short[] shortTable = (short[]) table;
                    int mask = shortTable.length - 1;
                    int hash = androidx.lifecycle.l_2.u(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        int keyIndex = shortTable[slot] & 65535;
                        if (keyIndex == 65535) {
                            break;
                        } else if (key.equals(entries[keyIndex])) {
                            value = entries[keyIndex ^ 1];
                            break;
                        } else {
                            hash = slot + 1;
                        }
                    }
                } else {
                    int[] intTable = (int[]) table;
                    int mask = intTable.length - 1;
                    int hash = androidx.lifecycle.l_2.u(key.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        int keyIndex = intTable[slot];
                        if (keyIndex == -1) {
                            break;
                        } else if (key.equals(entries[keyIndex])) {
                            value = entries[keyIndex ^ 1];
                            break;
                        } else {
                            hash = slot + 1;
                        }
                    }
                }
            }
        } else {
            Object onlyKey = entries[0];
            onlyKey.getClass();
            if (onlyKey.equals(key)) {
                Object onlyValue = entries[1];
                onlyValue.getClass();
                value = onlyValue;
            }
        }
        return value == null ? null : value;
    }

    @Override // java.util.Map
    public final int size() {
        return this.size;
    }
}
