/*
 * Holds characters in a growable array in which only the first length slots are live.
 * ensureCapacity grows the storage, and toArray returns a copy trimmed to that length.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends CharSequenceBase {
    public char[] buffer;
    public int length;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.buffer, this.length);
    }

    @Override
    public final void ensureCapacity(int minimumCapacity) {
        char[] current = this.buffer;
        if (current.length < minimumCapacity) {
            int doubled = current.length << 1;
            // The new size is the larger of double the current size and the request, so a 10-char
            // buffer asked for 12 becomes 20.
            minimumCapacity = minimumCapacity < doubled ? doubled : minimumCapacity;
            this.buffer = Arrays.copyOf(current, minimumCapacity);
        }
    }

    @Override
    public final int length() {
        return this.length;
    }
}
