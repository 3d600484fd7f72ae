/*
 * Runnable that hands its stored target to one of three static methods: a for mode 0, b for mode
 * 1, and c for any other mode.
 */
package unnamed;

import yads.kl4;

public final class DispatchTask implements Runnable {
   public final int mode;
   public final kl4 target;

   public DispatchTask(kl4 target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            kl4.a(this.target);
            return;
         case 1:
            kl4.b(this.target);
            return;
         default:
            kl4.c(this.target);
            return;
      }
   }
}
