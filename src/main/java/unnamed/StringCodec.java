package unnamed;

import evdador.strong_link.jk.comm.Sep;

/** Removes the record separators ^ ~ | § from a text field; null gives "" (the jk twin is Sep.NoSep). */
public final class StringCodec {
    public static String encode(String s) {
        return Sep.NoSep(s);
    }
    public static String decode(String s) { return encode(s); }
}
