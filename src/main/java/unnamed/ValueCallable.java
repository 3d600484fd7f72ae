/*
 * Callable that wraps one of a ConfigEntry's two values in a new ValueHolder on each call, with
 * kind choosing which value.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final int kind;
    public final ConfigEntry source;

    public ValueCallable(final ConfigEntry source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        // Kind 0 takes primary; any other kind takes secondary.
        switch (kind) {
            case 0:
                return new ValueHolder(source.primary);
            default:
                return new ValueHolder(source.secondary);
        }
    }
}
