/*
 * Casts the inherited insetsController to WindowInsetsController and hands it to
 * InsetsControllerCalls.apply; the constructor only forwards to ControllerBase.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerApi30 extends ControllerBase {
    @Override // ControllerBase
    public final void applyController() {
        InsetsControllerCalls.apply((WindowInsetsController) insetsController);
    }

    public InsetsControllerApi30(android.view.Window window, InsetsOwner insetsOwner, int i) {
        super(window, insetsOwner, i);
    }
}
