package unnamed;

/**
 * Stands in for the store billing library's argument check (outside code).
 */
public class StoreErrors {
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
