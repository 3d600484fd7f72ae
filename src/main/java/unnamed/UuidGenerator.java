/*
 * Builds a 22-character URL-safe Base64 id from a random UUID; forcing the top nibble of the first
 * byte to 0111 makes the first character always c, d, e or f.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UuidGenerator {
    public static final byte versionFlag = Byte.parseByte("01110000", 2);
    public static final byte versionMask = Byte.parseByte("00001111", 2);

    public static String generateId() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = new byte[17];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] array = buffer.array();
        // Copying byte 0 into the spare 17th byte keeps its top four bits, which the mask below
        // overwrites; those bits land in the 22nd character, so all 128 UUID bits remain.
        array[16] = array[0];
        bytes = buffer.array();
        bytes[0] = (byte)((bytes[0] & versionMask | versionFlag));
        bytes = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Charset charset = Charset.defaultCharset();
        String encoded = new String(bytes, charset);

        return encoded.substring(0, 22);
    }
}
