package unnamed;

import evdador.strong_link.InfoActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Ends an InfoActivity slide-out: turns to the next page (side 1) or the previous one, round the
 * pageCount pages (the panel's children; currentPage is the page shown, from 1), and slides the
 * panel back in from the other side.
 */
public final class SlideAnimListener extends AnimatorListenerAdapter {
    public final InfoActivity activity;
    public final int side;
    public final LinearLayout panel;
    public final int distance;

    public SlideAnimListener(InfoActivity activity, int side, LinearLayout panel, int distance) {
        this.activity = activity;
        this.side = side;
        this.panel = panel;
        this.distance = distance;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int count = activity.pageCount;
        activity.currentPage = (activity.currentPage - 1 + side + count) % count + 1;
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setVisibility(i == activity.currentPage - 1 ? View.VISIBLE : View.GONE);
        }
        panel.setTranslationX(-distance);
        ObjectAnimator anim = ObjectAnimator.ofFloat(panel, "translationX", 0);
        anim.setDuration(300L);
        anim.start();
    }
}
