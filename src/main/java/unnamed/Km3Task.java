/*
 * Computation over a km3 source: kind 0 returns km3.a's result, while any other kind runs km3.b
 * for its effect and yields null.
 */
package unnamed;

import yads.km3;

public final class Km3Task implements Computation {
    public final int kind;
    public final km3 source;

    public Km3Task(km3 owner, int kind) {
        this.kind = kind;
        this.source = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return km3.a(source);
            default:
                km3.b(source);
                return null;
        }
    }
}
