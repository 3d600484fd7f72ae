/*
 * Implements Producer by calling one of seven static m83 functions on the source held since
 * construction, selected by index.
 */
package unnamed;

import yads.m83;

public final class MultiSupplier
    implements Producer
{
    public final int index;
    public final m83 source;

    public MultiSupplier(final m83 source, final int index) {
        this.index = index;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        // Index 0 to 5 map to D2, E2, s, t, b and u in that order; any other index, negative ones
        // included, calls d1.
        switch (this.index) {
            default: {
                return m83.d1(this.source);
            }
            case 5: {
                return m83.u(this.source);
            }
            case 4: {
                return m83.b(this.source);
            }
            case 3: {
                return m83.t(this.source);
            }
            case 2: {
                return m83.s(this.source);
            }
            case 1: {
                return m83.E2(this.source);
            }
            case 0: {
                return m83.D2(this.source);
            }
        }
    }
}
