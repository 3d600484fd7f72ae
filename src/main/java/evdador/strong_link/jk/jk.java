package evdador.strong_link.jk;

/**
 * Debug logging for the jk classes.
 */
public class jk {

    public static void Log(String tag, String msg)
    {
        android.util.Log.d(tag, msg);
    }
}
