/*
 * Passes each touch event and its view to yx2.a and returns that call's result from onTouch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import yads.yx2;

public final class TouchForwarder implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return yx2.a(view, event);
    }
}
