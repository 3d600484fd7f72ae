/*
 * One-argument function that passes its target and the argument to a static overload, casting the
 * argument by mode: 0 picks one type, any other mode the other.
 */
package unnamed;

public final class FunctionDispatch implements Function1Like {
   public final int mode;
   public final DispatchTarget target;

   public FunctionDispatch(DispatchTarget target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (mode) {
         case 0:
            return yads.dv0.a(target, (yads.jv0) obj);
         default:
            return yads.dv0.a(target, (yads.ke1) obj);
      }
   }
}
