package unnamed;

import java.util.HashMap;

/**
 * Stands in for the store billing library's immutable map (outside code); filled once, then only read.
 */
public class ReadOnlyMap extends HashMap<Object, Object> {
}
