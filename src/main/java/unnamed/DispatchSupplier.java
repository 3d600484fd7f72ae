/*
 * Wraps a Computation and, when invoked, passes it to one of four static helpers chosen by kind:
 * 0, 1 and 2 each pick a helper, and any other value falls to vg5.a.
 */
package unnamed;

import yads.rr2;
import yads.tq3;
import yads.vg5;

public final class DispatchSupplier implements Computation {
    public final int kind;
    public final Computation source;

    public DispatchSupplier(int kind, Computation source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return yads.n8.a(source);
            case 1:
                return rr2.a(source);
            case 2:
                return tq3.a(source);
            default:
                return vg5.a(source);
        }
    }
}
