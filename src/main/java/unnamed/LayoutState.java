/*
 * Mutable cursor for filling a RecyclerView layout, tracking the adapter position to lay out next,
 * the step direction, and offsets and counts for the pass. getNextViewForPosition takes views from
 * scrapList when one is set, otherwise from the Recycler.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState {
   public int availableSpace;
   public int currentPosition;
   public int itemDirection;
   public int layoutOffset;
   public int endOffset;
   public int startOffset;
   public boolean hasPendingChanges;
   public int itemCount;
   public int scrollOffset;
   public int visibleCount;
   public List scrapList;
   public boolean isPreLayout;

   /**
    * Moves currentPosition to the nearest live scrap view other than the given one that lies at or
    * beyond it in itemDirection, or to -1 when none does.
    */
   public final void moveToNearestView(View view) {
      int minDistance = Integer.MAX_VALUE;
      View nearestView = null;
      int size = this.scrapList.size();
      for (int i = 0; i < size; i++) {
         View scrapView = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
         androidx.recyclerview.widget.RecyclerView.LayoutParams lp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) scrapView.getLayoutParams();
         if (scrapView != view && !lp.isItemRemoved()) {
            // Multiplying by itemDirection makes views ahead positive in either direction; e.g.
            // current 10, direction -1: position 7 gives 3, position 12 gives -2 and is skipped.
            int distance = (lp.getViewLayoutPosition() - this.currentPosition) * this.itemDirection;
            if (distance >= 0 && distance < minDistance) {
               minDistance = distance;
               nearestView = scrapView;
               // A distance of 0 cannot be beaten, so the scan stops early.
               if (distance == 0) {
                  break;
               }
            }
         }
      }
      if (nearestView == null) {
         this.currentPosition = -1;
      }
      else {
         this.currentPosition = ((androidx.recyclerview.widget.RecyclerView.LayoutParams) nearestView.getLayoutParams()).getViewLayoutPosition();
      }
   }

   /**
    * Returns the view for currentPosition, or null when a scrap list is set but holds no live view
    * there.
    */
   public final View getNextViewForPosition(androidx.recyclerview.widget.RecyclerView.Recycler recycler) {
      if (this.scrapList != null) {
         int size = this.scrapList.size();
         for (int i = 0; i < size; i++) {
            View view = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
            androidx.recyclerview.widget.RecyclerView.LayoutParams lp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams();
            if (!lp.isItemRemoved() && this.currentPosition == lp.getViewLayoutPosition()) {
               // Passing the returned view excludes it, so the position advances to the next scrap
               // item instead of staying put.
               moveToNearestView(view);
               return view;
            }
         }
         return null;
      }
      else {
         View view = recycler.k(this.currentPosition, Long.MAX_VALUE).itemView;
         // Only the Recycler path steps by itemDirection; the scrap path moves through
         // moveToNearestView.
         this.currentPosition += this.itemDirection;
         return view;
      }
   }
}
