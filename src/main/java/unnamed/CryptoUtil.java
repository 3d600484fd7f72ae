package unnamed;

import evdador.strong_link.jk.comm.MyCrypto;
import evdador.strong_link.jk.comm.Xor;

/** The cipher of profiles, files and server messages (the jk twin is MyCrypto, with Xor for card images). */
public final class CryptoUtil {
    public static String encrypt(String key, String text) throws Exception {
        return MyCrypto.encrypt(key, text);
    }

    public static String decrypt(String key, String text) throws Exception {
        return MyCrypto.decrypt(key, text);
    }

    public static byte[] decrypt(String key, byte[] data) {
        return Xor.decrypt(data, key);
    }
}
