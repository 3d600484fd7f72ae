package unnamed;

/**
 * Stands in for the store billing library's element check (outside code).
 */
public class ArrayChecks {
    public static Object[] requireNonNullElements(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) throw new NullPointerException("at index " + i);
        }
        return items;
    }
}
