/*
 * Implements Producer by passing the stored kq4 source to one of four static functions chosen by
 * index and returning the result.
 */
package unnamed;

import yads.aq2;
import yads.f34;
import yads.kq4;
import yads.l14;
import yads.oa3;

public final class ValueSupplier
    implements Producer
{
    public final int index;
    public final kq4 source;

    public ValueSupplier(final kq4 source, final int index) {
        this.index = index;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        // Index 0 calls aq2, 1 calls f34, 2 calls l14, and every other value, negative included,
        // calls oa3.
        switch (this.index) {
            default: {
                return oa3.a(this.source);
            }
            case 2: {
                return l14.a(this.source);
            }
            case 1: {
                return f34.a(this.source);
            }
            case 0: {
                return aq2.a(this.source);
            }
        }
    }
}
