/*
 * Wraps one of many computation bodies in a single Computation, chosen by an int type fixed at
 * construction. invoke casts the stored payload to whatever class the chosen body expects and
 * returns that body's result. The caller must pair each type with a payload of the matching class,
 * or the cast fails with ClassCastException. Every throwable, checked or not, leaves invoke
 * through sneakyThrow without being wrapped.
 */
package unnamed;

import java.util.UUID;

import yads.a64;
import yads.g73;
import yads.gu4;
import yads.jk4;
import yads.k84;
import yads.qt3;
import yads.sr3;
import yads.uc3;
import yads.ux2;
import yads.v86;
import yads.vg5;
import yads.vt4;

public final class DispatchCallable implements Computation {

  /**
   * Values 0 to 28 each have their own branch; any other value, including a negative one, runs the
   * default branch.
   */
  public final int type;
  /**
   * Must be an instance of the class the selected branch casts to; case 1 ignores it, so it may be
   * null there.
   */
  public final Object payload;

  public DispatchCallable(int typeId, Object data) {
    this.type = typeId;
    this.payload = data;
  }

  // Runs the body selected by type; checked exceptions pass through unchanged.
  @Override
  public final Object invoke() {
    try {
      switch (type) {
        // Blocks until the LatchDependency's latch reaches zero; an interrupt raises the checked
        // InterruptedException, which the catch rethrows as is.
        case 0:
          ((LatchDependency) payload).latch.await();
          // await yields nothing, so the shared UnitValue instance is returned as the result.
          return UnitValue.INSTANCE;
        case 1:
          // Each call yields a fresh random UUID in its standard string form.
          return UUID.randomUUID().toString();
        case 2: {
          ValueHolder holder = (ValueHolder) payload;
          // The holder is evaluated against its own argument field, so only one object is needed.
          return ValueHolders.evaluate(holder, holder.argument);
        }
        case 3:
          return com.quarilin.ads.mediation.base.initialize.a.a((com.quarilin.ads.mediation.base.initialize.a) payload);
        case 4:
          return a64.a((a64) payload);
        case 5:
          return yads.ap.a((yads.ap) payload);
        case 6:
          return yads.ee.a((yads.ee) payload);
        case 7:
          return yads.fp.a((yads.fp) payload);
        case 8:
          return g73.a((g73) payload);
        case 9:
          return yads.go.a((yads.go) payload);
        case 10:
          return gu4.a((gu4) payload);
        case 11:
          return yads.ji.a((yads.ji) payload);
        case 12:
          return yads.jj1.a((yads.jj1) payload);
        case 13:
          return k84.a((k84) payload);
        case 14:
          return yads.ma2.a((yads.ma2) payload);
        case 15:
          return yads.nf1.a((yads.nf1) payload);
        case 16:
          return yads.p70.a((yads.p70) payload);
        case 17:
          return qt3.a((qt3) payload);
        case 18:
          return yads.si.a((yads.si) payload);
        case 19:
          return sr3.a((sr3) payload);
        case 20:
          return yads.tl0.a((yads.tl0) payload);
        case 21:
          return uc3.a((uc3) payload);
        case 22:
          // The cast type chooses the overload: ux2.a receives a yads.xe here, and cases 25 and 26
          // reach two different vt4.a overloads through yads.h3 and jk4.
          return ux2.a((yads.xe) payload);
        case 23:
          return v86.a((v86) payload);
        case 24:
          return vg5.a((vg5) payload);
        case 25:
          return vt4.a((yads.h3) payload);
        case 26:
          return vt4.a((jk4) payload);
        case 27:
          return yads.w90.a((yads.w90) payload);
        case 28:
          return yads.wb.a((yads.wb) payload);
        // Every type outside 0 to 28 lands here and expects a yads.qb1 payload.
        default:
          return yads.wb1.a((yads.qb1) payload);
      }
    } catch (Throwable thrown) {
      // sneakyThrow is declared to return RuntimeException only so that this throw statement
      // compiles; it throws before returning.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * T is inferred as RuntimeException at the call site, so the compiler asks for no throws clause,
   * and the erased cast lets the original throwable propagate unchanged.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
