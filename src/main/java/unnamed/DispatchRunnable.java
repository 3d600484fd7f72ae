/*
 * Runnable that delivers its stored event to the target, calling c when mode is 0 and d for any
 * other mode.
 */
package unnamed;

import yads.c06;

public final class DispatchRunnable implements Runnable {
   public final int mode;
   public final c06 target;
   public final yads.zm0 event;

   public DispatchRunnable(c06 target, yads.zm0 event, int mode) {
      this.mode = mode;
      this.target = target;
      this.event = event;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            target.c(event);
            break;
         default:
            target.d(event);
            break;
      }
   }
}
