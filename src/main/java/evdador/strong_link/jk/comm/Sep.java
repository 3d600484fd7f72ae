package evdador.strong_link.jk.comm;

/**
 * The separators used in the profile, card and server strings: ^ ~ | §.
 */
public class Sep {

    /**
     * Removes every separator from a text field so it cannot break a joined string; null gives "".
     */
    public static String NoSep(String s)
    {
        if(s == null)
            return "";

        return s.replace("^", "").replace("~", "").replace("|", "").replace("§", "");
    }
}
