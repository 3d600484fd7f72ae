/*
 * Implements Transformer by routing invoke's single argument to one of many static functions,
 * selected by the index fixed at construction, and returning that function's result. Indices 20 to
 * 28 and every index outside 0 to 28 go to yads.md1 methods, the rest to assorted yads helpers;
 * several cases cast the argument first, so callers must supply the type the chosen index expects.
 */
package unnamed;

import java.util.Map;

import yads.bk3;
import yads.ke4;
import yads.kj3;

public final class FunctionDispatcher
    implements Transformer
{
    /**
     * Chooses the target function; values 0 to 28 have their own case and everything else falls to
     * the default.
     */
    public final int index;

    public FunctionDispatcher(final int index) {
        this.index = index;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            // The default covers 29 and above as well as negative indices.
            default: {
                return yads.md1.j(o);
            }
            case 28: {
                return yads.md1.i(o);
            }
            case 27: {
                return yads.md1.h(o);
            }
            case 26: {
                return yads.md1.g(o);
            }
            case 25: {
                return yads.md1.f(o);
            }
            case 24: {
                return yads.md1.e(o);
            }
            case 23: {
                return yads.md1.d(o);
            }
            case 22: {
                return yads.md1.c(o);
            }
            case 21: {
                return yads.md1.b(o);
            }
            case 20: {
                return yads.md1.a(o);
            }
            case 19: {
                return yads.ma2.a((Map.Entry)o);
            }
            case 18: {
                // Cases 18, 8, 7 and 3 cast to String, so a non-String argument raises
                // ClassCastException before any call is made.
                return yads.m01.a((String)o);
            }
            case 17: {
                return yads.lx0.a(o);
            }
            case 16: {
                return yads.lm1.a(o);
            }
            case 15: {
                // Index 15 passes on only a null argument; a non-null one just triggers
                // KeyListenerRegistry.check(), and that path always yields null.
                if (o == null) {
                    return yads.lm0.a(null);
                }
                KeyListenerRegistry.check();
                return null;
            }
            case 14: {
                return yads.ky0.a(o);
            }
            case 13: {
                return yads.ks1.e(o);
            }
            case 12: {
                return yads.ks1.d(o);
            }
            case 11: {
                return yads.ks1.c(o);
            }
            case 10: {
                return yads.ks1.b(o);
            }
            case 9: {
                return yads.ks1.a(o);
            }
            case 8: {
                return yads.kr1.a((String)o);
            }
            case 7: {
                return yads.kq1.a((String)o);
            }
            case 6: {
                return kj3.a((bk3)o);
            }
            case 5: {
                return ke4.a((ConvertibleValue)o);
            }
            case 4: {
                return yads.k91.a(o);
            }
            case 3: {
                return yads.k81.a((String)o);
            }
            case 2: {
                return yads.k50.a((yads.g50)o);
            }
            case 1: {
                return yads.k22.c(o);
            }
            case 0: {
                return yads.k22.a(o);
            }
        }
    }
}
