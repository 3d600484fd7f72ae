package unnamed;

import android.view.MotionEvent;
import android.view.View;

import yads.yx2;

public final class TouchForwarder implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent eventt) {
        return yx2.a(view, eventt);
    }
}
