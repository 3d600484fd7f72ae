/*
 * Contract for turning the slice of a byte array given by offset and length into a byte array.
 */
package unnamed;

public interface ByteTransform {
   byte[] transform(byte[] data, int offset, int length);
}
