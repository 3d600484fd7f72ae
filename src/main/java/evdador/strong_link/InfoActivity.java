/*
 * Shows a set of info pages on one panel that slides a full screen width left or right, playing a
 * sound on each tap and closing on the close button. onCreate stores the display width in
 * panelWidth, and slidePanel uses it as the slide distance.
 */
package evdador.strong_link;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ActivityHelper;
import unnamed.SlideAnimListener;

public class InfoActivity extends Activity {

    public final int pageCount = 7;
    public int panelWidth = 0;
    public int currentPage = 1;

    // Slides the panel a full screen width to the right (side == 1) or to the left.
    public final void slidePanel(int side) {
        LinearLayout panel = (LinearLayout) findViewById(R.id.info_panel);
        // This is the width in pixels read in onCreate. Before onCreate it is still 0, and the
        // slide would not move.
        int distance = this.panelWidth;
        if (side != 1) {
            distance = -distance;
        }
        // A single value makes the animation run from the panel's current translationX to
        // distance. With a 1080-pixel screen and side -1, it goes to -1080.
        ObjectAnimator anim = ObjectAnimator.ofFloat(panel, "translationX", distance);
        anim.setDuration(300L);
        // The listener receives the direction, the panel and the distance, so it can act once the
        // slide ends.
        anim.addListener(new SlideAnimListener(this, side, panel, distance));
        anim.start();
    }

    public void k_info_close(View v) {
        Audio.getInstance().playSound("sBack");
        finish();
    }

    public void k_info_l(View v) {
        Audio.getInstance().playSound("sFlipSmall");
        slidePanel(-1);
    }

    public void k_info_r(View v) {
        Audio.getInstance().playSound("sFlipSmall");
        slidePanel(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        ActivityHelper.setup(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.panelWidth = metrics.widthPixels;
    }
}
