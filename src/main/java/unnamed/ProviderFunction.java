/*
 * Adapts seven static sx2 accessors to ValueSupplier. On each invoke, kind chooses which accessor
 * is applied to the stored source.
 */
package unnamed;

import yads.sx2;

public final class ProviderFunction implements ValueSupplier {

    public final int kind;
    public final sx2 source;

    public ProviderFunction(sx2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 call d, e, b, g, a and c in that order. Any other kind, including a
        // negative one, calls f.
        switch (kind) {
            case 0:
                return sx2.d(source);
            case 1:
                return sx2.e(source);
            case 2:
                return sx2.b(source);
            case 3:
                return sx2.g(source);
            case 4:
                return sx2.a(source);
            case 5:
                return sx2.c(source);
            default:
                return sx2.f(source);
        }
    }
}
