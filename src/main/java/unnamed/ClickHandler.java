/*
 * Routes a view click to one of two static vo3 methods, passing the stored owner and cm0 target
 * together with the clicked view.
 */
package unnamed;

import android.view.View;

import yads.vo3;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final vo3 owner;
    public final yads.cm0 target;

    public ClickHandler(final vo3 owner, final yads.cm0 target, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // Kind 0 selects vo3.a; every other value goes to vo3.b.
        switch (this.kind) {
            case 0:
                vo3.a(owner, target, view);
                return;
            default:
                vo3.b(owner, target, view);
                return;
        }
    }
}
