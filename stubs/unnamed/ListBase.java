package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the store billing library's list type (outside code).
 */
public class ListBase extends ArrayList<Object> {
}
