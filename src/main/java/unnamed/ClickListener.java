/*
 * Routes a view click to one of two static handlers on yads.i2, passing the stored presenter and
 * the clicked view, with the handler picked by the kind fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClickListener
    implements View.OnClickListener
{
    public final int kind;
    public final yads.i2 presenter;

    public ClickListener(final yads.i2 presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        // Only kind 0 selects a; every other value, negative ones included, goes to b.
        switch (this.kind) {
        	case 0:
        		yads.i2.a(this.presenter, view);
        		break;
			default:
				yads.i2.b(this.presenter, view);
				break;
        }
    }
}
