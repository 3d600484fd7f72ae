/*
 * Replaces keyboard focus movement in a vertical grid with a search over the masonry children
 * currently attached. All three focus hooks defer to the superclass when the orientation is not
 * VERTICAL or the focused view sits outside any item. Otherwise they ask findNextFocusView for a
 * target, which turns each attached child with MasonryLayoutParams and an adapter position into a
 * cf3 record. It then passes those records to kf3.a with the focused position, a bf3 direction and
 * the RTL flag, and looks up the view at the returned position. A target that is an nw1 is swapped
 * for the view from its j() when that is non-null.
 */
package com.quarilin.ads.core.divkit;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntProgression;
import unnamed.IntProgressionIterator;
import unnamed.MasonryLayoutParams;
import unnamed.BitmapDecoder;
import unnamed.RecyclerState;

import yads.bf3;
import yads.cf3;
import yads.cm1;
import yads.ha1;
import yads.kf3;
import yads.nw1;
import yads.uv;

public final class AdsDivMasonryLayoutManager extends AdsDivGridLayoutManager {
    public AdsDivMasonryLayoutManager(uv span, cm1 resolver, ha1 divView, int dividerWidth) {
        super(span, resolver, divView, dividerWidth);
    }

    /**
     * Custom handling covers only the four arrow directions in a vertical layout; other
     * directions, such as FOCUS_FORWARD, and horizontal layouts keep the superclass behaviour.
     */
    @Override
    public final boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        if(!(getOrientation() == VERTICAL) ||
                (direction != View.FOCUS_LEFT && direction != View.FOCUS_UP && direction != View.FOCUS_RIGHT && direction != View.FOCUS_DOWN)) {
            return super.onAddFocusables(recyclerView, views, direction, focusableMode);
        }

        View focusedView = recyclerView.findFocus();
        if(focusedView == null) {
            return super.onAddFocusables(recyclerView, views, direction, focusableMode);
        }

        View focusedItem = recyclerView.findContainingItemView(focusedView);
        if(focusedItem == null) {
            return super.onAddFocusables(recyclerView, views, direction, focusableMode);
        }

        // The true returned below tells RecyclerView that this manager handled the request, so its
        // default focusables are not gathered; when no target is found, views is left as it was
        // passed in.
        View viewToFocus = findNextFocusView(focusedItem, direction);
        if(viewToFocus != null) {
            nw1 wrappingView = null;
            if (viewToFocus instanceof nw1) {
                wrappingView = (nw1) viewToFocus;
            }
            if (wrappingView != null) {
                View externalView = wrappingView.j();
                if (externalView != null) {
                    viewToFocus = externalView;
                }
            }
            views.add(viewToFocus);
        }
        return true;
    }

    /**
     * Applies only to vertical layouts; unlike onAddFocusables, every direction reaches
     * findNextFocusView, which yields null for anything but the four arrows.
     */
    @Override
    public final View onFocusSearchFailed(View focused, int direction, l recycler, RecyclerState state) {
        if(!(getOrientation() == VERTICAL)) return super.onFocusSearchFailed(focused, direction, recycler, state);

        RecyclerView recyclerView = c();
        View focusedItem = recyclerView.findContainingItemView(focused);
        if(focusedItem == null) {
            return super.onFocusSearchFailed(focused, direction, recycler, state);
        }

        // The superclass runs first and its returned view is not used, so the child search below
        // sees the children as that call leaves them.
        super.onFocusSearchFailed(focused, direction, recycler, state);
        View viewToFocus = findNextFocusView(focusedItem, direction);
        if(viewToFocus != null) {
            nw1 wrappingView = null;
            if (viewToFocus instanceof nw1) {
                wrappingView = (nw1) viewToFocus;
            }
            if (wrappingView != null) {
                View externalView = wrappingView.j();
                if (externalView != null) {
                    return externalView;
                }
            }
            return viewToFocus;
        } else {
            // With no target, LEFT, RIGHT and DOWN keep focus on the current view, while UP and
            // any other direction return null.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN) return focused;
            else return null;
        }

    }

    /**
     * Lets the masonry search answer before the normal focus finder runs, again only in vertical
     * layouts.
     */
    @Override
    public final View onInterceptFocusSearch(View focused, int direction) {
        if(!(getOrientation() == VERTICAL)) return super.onInterceptFocusSearch(focused, direction);

        RecyclerView recyclerView = c();
        View focusedItem = recyclerView.findContainingItemView(focused);
        if(focusedItem == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }
        View viewToFocus = findNextFocusView(focusedItem, direction);
        if(viewToFocus != null) {
            nw1 wrappingView = null;
            if (viewToFocus instanceof nw1) {
                wrappingView = (nw1) viewToFocus;
            }
            if (wrappingView != null) {
                View externalView = wrappingView.j();
                if (externalView != null) {
                    return externalView;
                }
            }
            return viewToFocus;
        } else {
            // With no target, LEFT and RIGHT keep focus where it is, while UP, DOWN and other
            // directions fall back to the superclass.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) return focused;
            else return super.onInterceptFocusSearch(focused, direction);
        }
    }

    /**
     * Returns null for a non-arrow direction, for no answer from kf3.a, or for an answer whose
     * position has no attached view.
     */
    private View findNextFocusView(View focusedItem, int direction) {
        bf3 focusDirection;
        if (direction == View.FOCUS_LEFT) focusDirection = bf3.LEFT;
        else if (direction == View.FOCUS_UP) focusDirection = bf3.UP;
        else if (direction == View.FOCUS_RIGHT) focusDirection = bf3.RIGHT;
        else if (direction == View.FOCUS_DOWN) focusDirection = bf3.DOWN;
        else focusDirection = null;
        if(focusDirection == null) return null;

        // This is an adapter position, compared against the adapter positions collected below, not
        // against child indices.
        int focusedItemIndex = getPosition(focusedItem);

        List<cf3> items = new ArrayList<>();
        // Only views currently attached as children are walked, so items that are not attached are
        // never candidates.
        IntProgression childIndices = BitmapDecoder.range(0, getChildCount());
        IntProgressionIterator iterator = childIndices.iterator();
        while (iterator.hasNext) {
            View childView = getChildAt(iterator.nextInt());
            cf3 item = null;
            if (childView != null) {
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                MasonryLayoutParams masonryChildLayoutParams = null;
                if (params instanceof MasonryLayoutParams) {
                    masonryChildLayoutParams = (MasonryLayoutParams) params;
                }
                if (masonryChildLayoutParams != null) {
                    Integer childIndex = getPosition(childView);
                    // Children with no position, like those without masonry params, are left out.
                    if(childIndex == RecyclerView.NO_POSITION) childIndex = null;

                    if (childIndex != null) {
                        // Each record holds the adapter position, span.e or -1 when the params
                        // carry no span, and the decorated top and bottom, which include item
                        // decorations.
                        item = new cf3(childIndex.intValue(),
                                masonryChildLayoutParams.span != null ? masonryChildLayoutParams.span.e : -1,
                                getDecoratedTop(childView),
                                getDecoratedBottom(childView));
                    }
                    else item = null;
                }
            }
            if (item != null) {
                items.add(item);
            }
        }

        // Example: focus on position 7 with FOCUS_DOWN gives bf3.DOWN; if kf3.a returns 9, the
        // result is findViewByPosition(9), and a null answer makes the result null.
        Integer nextItemIndex = kf3.a(items, focusedItemIndex, focusDirection,
                c().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        return nextItemIndex != null ? findViewByPosition(nextItemIndex) : null;
    }
}
