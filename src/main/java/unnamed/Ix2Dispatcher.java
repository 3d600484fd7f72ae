/*
 * Function bound to an ix2 owner that calls the ix2.a overload matching kind: 0 casts the argument
 * to r9, 1 to md2, and any other kind to mo2.
 */
package unnamed;

import yads.ix2;
import yads.mo2;

public final class Ix2Dispatcher implements Function1Like {
    public final int kind;
    public final ix2 owner;

    public Ix2Dispatcher(ix2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return ix2.a(owner, (yads.r9) arg);
            case 1:
                return ix2.a(owner, (yads.md2) arg);
            default:
                return ix2.a(owner, (mo2) arg);
        }
    }
}
