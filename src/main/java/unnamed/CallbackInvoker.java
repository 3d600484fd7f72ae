/*
 * Adapts one of three static z32 calls to the ob3 callback interface. The kind chosen at
 * construction picks the call, and the stored target and index are passed along with each callback
 * argument.
 */
package unnamed;

import yads.hf4;
import yads.ob3;
import yads.ui3;
import yads.xe4;

public final class CallbackInvoker implements ob3 {
  public final int kind;
  public final int index;
  public final Object target;

  public CallbackInvoker(final int index, final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
    this.index = index;
  }

  @Override
  public final void invoke(final Object obj) {
    // Kinds 0 and 1 cast target to xe4, and any other kind casts it to ui3. The target given to
    // the constructor must match its kind, or the cast throws ClassCastException.
    switch (kind) {
      case 0:
        yads.z32.a((xe4) target, index, (hf4) obj);
        return;
      case 1:
        yads.z32.b((xe4) target, index, (hf4) obj);
        return;
      default:
        yads.z32.a((ui3) target, index, (hf4) obj);
        return;
    }
  }
}
