/*
 * Ignores the first argument and returns the second byte array if its contents match the stored
 * one, else the stored array itself.
 */
package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

public final class ByteArrayPicker implements BiFunction {
    public final byte[] expected;

    public ByteArrayPicker(byte[] expected) {
        this.expected=expected;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        byte[] incoming = (byte[]) obj2;
        return Arrays.equals(incoming,this.expected) ? incoming : this.expected;
    }
}
