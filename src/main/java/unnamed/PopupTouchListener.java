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
            final int n = (int)motionEvent.getX();
            final int n2 = (int)motionEvent.getY();
            if (action == 0) {
                if (this.owner.mPopup != null && this.owner.mPopup.isShowing() && n >= 0 && n < this.owner.mPopup.getWidth() && n2 >= 0 && n2 < this.owner.mPopup.getHeight()) {
                    this.owner.mHandler.postDelayed(this.owner.mResizePopupRunnable, 250L);
                }
            }
            else if (action == 1) {
                this.owner.mHandler.removeCallbacks(this.owner.mResizePopupRunnable);
            }
            return false;
        }
    }
