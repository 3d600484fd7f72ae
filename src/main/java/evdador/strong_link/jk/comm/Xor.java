package evdador.strong_link.jk.comm;

import java.nio.charset.Charset;

/**
 * Repeating-key XOR (used for the card images in assets/cards).
 */
public class Xor {

    /**
     * out[i] = data[i] ^ key[i % key length], key taken as UTF-8 bytes. Applying it twice restores
     * the data.
     */
    public static byte[] decrypt(byte[] data, String key)
    {
        byte[] k = key.getBytes(Charset.forName("UTF-8"));
        byte[] out = new byte[data.length];

        for(int i = 0; i < data.length; i++)
            out[i] = (byte)(data[i] ^ k[i % k.length]);

        return out;
    }
}
