/*
 * Marks a ListOwner built over the given list as RandomAccess, signalling fast indexed access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlyList extends ListOwner implements RandomAccess {
   public ReadOnlyList(List list) {
      super(list);
   }
}
