/*
 * Abstract list base that marks every subclass as RandomAccess, signalling fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BaseList extends AbstractListBase implements RandomAccess {
}
