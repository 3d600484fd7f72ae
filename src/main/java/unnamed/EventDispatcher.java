/*
 * Listener that, when invoked, casts its argument to yads.ef and forwards it with the three stored
 * objects to rn0.a for kind 0 or rn0.b for every other kind.
 */
package unnamed;

import yads.ob3;

public final class EventDispatcher implements ob3 {
    public final int kind;
    public final yads.cf sink;
    public final yads.hc2 source;
    public final yads.en0 context;

    public EventDispatcher(yads.cf sink, yads.hc2 source, yads.en0 context, int kind) {
        this.kind = kind;
        this.sink = sink;
        this.source = source;
        this.context = context;
    }

    @Override
    public final void invoke(Object arg) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the argument is not a yads.ef.
                yads.rn0.a(sink, source, context, (yads.ef) arg);
                return;
            default:
                yads.rn0.b(sink, source, context, (yads.ef) arg);
                return;
        }
    }
}
