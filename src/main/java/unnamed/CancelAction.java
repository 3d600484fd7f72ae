/*
 * Cancels by delegating straight to the static yads.dm1.b().
 */
package unnamed;

import yads.wb3;

public final class CancelAction implements wb3
{
    @Override
    public final void cancel() {
        yads.dm1.b();
    }
}
