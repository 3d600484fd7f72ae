/*
 * Binder interface with one remote action, perform, which may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCommand extends IInterface
{
    void perform() throws RemoteException;
}
