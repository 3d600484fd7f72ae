/*
 * update copies input into a 23-byte staging buffer. Once enough bytes collect, whole 16-byte
 * blocks are mixed into the two running words h1 and h2. processStripe reads two little-endian
 * longs per block and adds 16 to length. Bytes short of a full block stay staged for later calls.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Incremental 128-bit hasher that buffers input and mixes it in 16-byte stripes.
 */
public final class StreamingHasher {

    public final int bufferSize = 16;
    public final int chunkSize = 16;

    public long h1 = 0;
    public long h2 = 0;
    public int length = 0;

    public final ByteBuffer buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);

    public StreamingHasher() {

    }

    public final void processBuffered() {
        buffer.flip();
        while (buffer.remaining() >= chunkSize) {
            processStripe(buffer);
        }
        buffer.compact();
    }

    public final void processStripe(ByteBuffer buffer) {
        long n1 = buffer.getLong();
        long n2 = buffer.getLong();

        h1 ^= Long.rotateLeft(n1 * -8663945395140668459L, 31) * 5545529020109919103L;
        h1 = (Long.rotateLeft(h1, 27) + h2) * 5 + 1390208809;

        h2 ^= Long.rotateLeft(n2 * 5545529020109919103L, 33) * -8663945395140668459L;
        h2 = (Long.rotateLeft(h2, 31) + h1) * 5 + 944331445;

        length += 16;
    }

    public final StreamingHasher update(final byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data, 0, data.length).order(ByteOrder.LITTLE_ENDIAN);
        if (bb.remaining() <= buffer.remaining()) {
            buffer.put(bb);
            // Fewer than 8 of the 23 bytes remaining means 16 or more are staged, so a block is
            // flushed and the buffer keeps room for the next short update.
            if (buffer.remaining() < 8) {
                processBuffered();
            }
            return this;
        }

        // Tops the staging buffer up to exactly 16 bytes so processBuffered consumes it as one
        // block. The input here exceeds the remaining space, so bb holds at least that many bytes.
        int copy = bufferSize - buffer.position();
        for (int i = 0; i < copy; i++) {
            buffer.put(bb.get());
        }
        processBuffered();

        while (bb.remaining() >= chunkSize) {
            processStripe(bb);
        }

        // The leftover, fewer than 16 bytes, is staged for the next call.
        buffer.put(bb);
        return this;
    }

}
