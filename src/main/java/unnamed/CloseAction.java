/*
 * Single close callback that routes to one of four static helpers, chosen by the mode passed at
 * construction. The target and argument are stored untyped and are cast in close() to the types
 * that mode expects, so a mismatched pair fails with ClassCastException only when close() runs.
 */
package unnamed;

import android.view.View;

import yads.hm5;
import yads.im5;
import yads.u45;

public final class CloseAction implements yads.du0 {
   public final int mode;
   public final Object target;
   public final Object argument;

   public CloseAction(Object target, int mode, Object argument) {
      this.mode = mode;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void close() {
      switch (mode) {
         case 0:
            im5.a((yads.dv0) target, (hm5) argument);
            break;
         case 1:
            yads.o12.a((yads.o12) target, (CloseCallback) argument);
            break;
         case 2:
            yads.r12.a((yads.r12) target, (Function1Like) argument);
            break;
         default:
            // Any mode other than 0, 1 or 2 lands here.
            u45.a((u45) target, (View) argument);
            break;
      }
   }
}
