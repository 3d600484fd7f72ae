/*
 * Pairs a label with a list in final fields; the list reference is stored as given, so later
 * changes the caller makes through it show up here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringListHolder {

    public final String label;
    public final List items;

    public StringListHolder(String label, List items) {
        this.label = label;
        this.items = items;
    }

    static {
        DEFAULT_VALUE = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public static final int DEFAULT_VALUE;
}
