/*
 * Set provider that builds its set on the first get(): a concurrent set is created under the lock
 * and filled with each pending provider's value, after which pendingProviders is dropped. Callers
 * receive an unmodifiable view.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet implements ValueProvider {
   public volatile Set resolvedSet;
   public volatile Set pendingProviders;

   public final synchronized void drainPending() {
      Set<ValueProvider> providers = this.pendingProviders;
      for (ValueProvider provider : providers) {
         this.resolvedSet.add(provider.get());
      }
      this.pendingProviders = null;
   }

   @Override
   public final Object get() {
      // Double-checked creation: the volatile field is tested again under the lock, so only one
      // thread builds and drains.
      if (this.resolvedSet == null) {
         synchronized (this) {
            if (this.resolvedSet == null) {
               this.resolvedSet = Collections.newSetFromMap(new ConcurrentHashMap());
               drainPending();
            }
         }
      }
      return Collections.unmodifiableSet(this.resolvedSet);
   }
}
