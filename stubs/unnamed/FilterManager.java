package unnamed;

/**
 * Stands in for the store billing library's pending-purchases parameters (outside code).
 */
public class FilterManager {
    public final int flags;

    public FilterManager(int flags) {
        this.flags = flags;
    }
}
