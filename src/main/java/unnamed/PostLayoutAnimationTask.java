package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Starts one pending batch of animations. Type 0 runs moves, and any other type runs fade-ins.
 */
public final class PostLayoutAnimationTask implements Runnable {
    public final int type;
    public final RecyclerAnimator animator;
    public final ArrayList items;

    public PostLayoutAnimationTask(RecyclerAnimator recyclerAnimator, ArrayList arrayList, int type) {
        this.type = type;
        this.animator = recyclerAnimator;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int type = this.type;
        RecyclerAnimator recyclerAnimator = this.animator;
        ArrayList arrayList = this.items;
        switch (type) {
            case 0:
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ViewHolderChange moveInfo = (ViewHolderChange) arrayList.get(index);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only an axis that actually moved is animated back to translation 0. For
                    // example, (10,0) to (10,40) animates Y only.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is tracked in movingItems before the animation starts. The
                    // listener receives both deltas and the animator.
                    recyclerAnimator.movingItems.add(viewHolder);
                    animate.setDuration(recyclerAnimator.moveDuration).setListener(new ChangeAnimationListener(recyclerAnimator, viewHolder, deltaX, view, deltaY, animate)).start();
                }
                // The batch list is emptied and then dropped from movesMap, so each batch is
                // started once.
                arrayList.clear();
                recyclerAnimator.movesMap.remove(arrayList);
                return;
            default:
                // Every type other than 0 is treated as a fade-in batch.
                int size2 = arrayList.size();
                for (int index = 0; index < size2; index++) {
                    RecyclerView.ViewHolder viewHolder2 = (RecyclerView.ViewHolder) arrayList.get(index);
                    View view2 = viewHolder2.itemView;
                    ViewPropertyAnimator animate2 = view2.animate();
                    recyclerAnimator.fadingItems.add(viewHolder2);
                    // Alpha animates to 1 from whatever alpha the view has now. The holder is
                    // tracked in fadingItems first.
                    animate2.alpha(1.0f).setDuration(recyclerAnimator.fadeDuration).setListener(new AddAnimationListener(recyclerAnimator, viewHolder2, view2, animate2)).start();
                }
                arrayList.clear();
                recyclerAnimator.fadesMap.remove(arrayList);
                return;
        }
    }
}
