/*
 * Starts one batch of queued RecyclerView item animations on an animator. Type 0 treats items as
 * ViewHolderChange moves and animates each view's translation back to 0 over moveDuration,
 * tracking the holder in movingItems. Any other type fades each holder's view to alpha 1 over
 * fadeDuration, tracking it in fadingItems. Each started batch is emptied and removed from
 * movesMap or fadesMap.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PostLayoutAnimationTask implements Runnable {
    public final int type;
    public final RecyclerAnimator animator;
    public final ArrayList items;

    public PostLayoutAnimationTask(RecyclerAnimator animator, ArrayList items, int type) {
        this.type = type;
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    ViewHolderChange moveInfo = (ViewHolderChange) items.get(index);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Example: fromX 10 and toX 40 give deltaX 30, so translationX animates to 0.
                    // With equal Y values translationY is left alone. Both deltas go to the
                    // listener.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    animator.movingItems.add(viewHolder);
                    animate.setDuration(animator.moveDuration).setListener(new ChangeAnimationListener(animator, viewHolder, deltaX, view, deltaY, animate)).start();
                }
                items.clear();
                animator.movesMap.remove(items);
                return;
            default:
                int size2 = items.size();
                for (int index = 0; index < size2; index++) {
                    // Here items hold plain ViewHolders, not ViewHolderChange, so a batch of moves
                    // given a non-zero type fails this cast.
                    RecyclerView.ViewHolder viewHolder2 = (RecyclerView.ViewHolder) items.get(index);
                    View view2 = viewHolder2.itemView;
                    ViewPropertyAnimator animate2 = view2.animate();
                    animator.fadingItems.add(viewHolder2);
                    animate2.alpha(1.0f).setDuration(animator.fadeDuration).setListener(new AddAnimationListener(animator, viewHolder2, view2, animate2)).start();
                }
                items.clear();
                animator.fadesMap.remove(items);
                return;
        }
    }
}
