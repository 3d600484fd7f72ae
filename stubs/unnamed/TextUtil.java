package unnamed;

/**
 * Stands in for the store billing library's string helper (outside code).
 */
public class TextUtil {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
