/*
 * Abstract sink of EventKey and EventHandler pairs with a count and raw key set; defaultInstance
 * shares one EmptyEventSink.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractEventSink {
    public static final EmptyEventSink defaultInstance = new EmptyEventSink();

    public abstract int getCount();
    public abstract Set getKeys();
    public abstract void handle(EventKey key, EventHandler value);
}
