/*
 * Static string helpers; isNullOrEmpty treats null and the empty string alike.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Static String utility methods.
 */
public abstract class StringUtils {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.getLogger(StringUtils.class.getName());
    }

    /**
     * Returns true for null or a length of 0. A string of only spaces counts as non-empty.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
