/*
 * Watches touches on a list popup to schedule and cancel the owner's resize runnable through the
 * owner's handler, never consuming the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
        public final ListPopup owner;
        
        public PopupTouchListener(final ListPopup owner) {
            this.owner = owner;
        }
        
        @Override
        public final boolean onTouch(final View view, final MotionEvent motionEvent) {
            final int action = motionEvent.getAction();
            final int x = (int)motionEvent.getX();
            final int y = (int)motionEvent.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press schedules the resize only while the popup is showing and the touch lies
                // inside its bounds; in a 200 by 300 popup a press at (10, 10) qualifies, one at
                // (200, 10) does not.
                if (this.owner.mPopup != null && this.owner.mPopup.isShowing() && x >= 0 && x < this.owner.mPopup.getWidth() && y >= 0 && y < this.owner.mPopup.getHeight()) {
                    this.owner.mHandler.postDelayed(this.owner.mResizePopupRunnable, 250L);
                }
            }
            else if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger removes the pending resize, so a release within 250 ms keeps
                // it from running.
                this.owner.mHandler.removeCallbacks(this.owner.mResizePopupRunnable);
            }
            // Returns false so the touch still reaches the view's normal handling.
            return false;
        }
    }
