package evdador.strong_link.jk.comm;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over the UTF-8 bytes of the text, written as Base64 without line
 * breaks, so the result is plain ASCII.
 * The AES key is the UTF-8 bytes of the key string, cut or padded with zero bytes to 16 bytes
 * (a 16-character ASCII key is used byte for byte).
 */
public class MyCrypto {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * Line breaks and other whitespace in text are ignored; a text that does not decrypt throws.
     */
    public static String decrypt(String key, String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        return new String(cipher.doFinal(Base64.decode(text.replaceAll("\\s", ""), Base64.DEFAULT)), UTF8);
    }

    private static SecretKeySpec getKey(String key)
    {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES");
    }
}
