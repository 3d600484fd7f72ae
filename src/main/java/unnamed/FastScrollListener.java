/*
 * Recomputes the shared ScrollBarHelper's scrollbar layout on every scroll event. The offsets come
 * from the RecyclerView passed in, while the ranges and view size come from the helper's own view
 * and fields. It decides whether each bar is needed and sets its thumb centre and length. It then
 * moves the helper's state to 1 when a bar is needed and the state is 0 or 1, or to 0 when no bar
 * is needed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollListener extends RecyclerScrollListener {

    public final ScrollBarHelper scroller;

    public FastScrollListener(ScrollBarHelper scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean horizontal;
        int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        ScrollBarHelper helper = this.scroller;
        int minimumRange = helper.minimumRange;
        int computeVerticalScrollRange = helper.recyclerView.computeVerticalScrollRange();
        int height = helper.viewHeight;
        // A bar is needed only when the content is longer than the view and the view is at least
        // minimumRange tall; for example, height 1000 with range 3000 qualifies. The range
        // exceeding the height also keeps the divisions below from dividing by zero.
        helper.needVerticalBar = computeVerticalScrollRange - height > 0 && height >= minimumRange;
        int computeHorizontalScrollRange = helper.recyclerView.computeHorizontalScrollRange();
        int width = helper.viewWidth;
        horizontal = computeHorizontalScrollRange - width > 0 && width >= minimumRange;
        helper.needHorizontalBar = horizontal;
        if (helper.needVerticalBar || horizontal) {
            if (helper.needVerticalBar) {
                float heightValue = height;
                // The centre is (height/2 + offset) * height / range. For height 1000, offset 500
                // and range 3000, this gives (500 + 500) * 1000 / 3000 = 333.
                helper.verticalThumbCenter = (int) ((((heightValue / 2.0f) + computeVerticalScrollOffset) * heightValue) / computeVerticalScrollRange);
                // The length is height² / range, capped at height. For height 1000 and range 3000,
                // 1000000 / 3000 = 333 in integer division.
                helper.verticalThumbLength = Math.min(height, (height * height) / computeVerticalScrollRange);
            }
            if (helper.needHorizontalBar) {
                float widthValue = width;
                helper.horizontalThumbCenter = (int) ((((widthValue / 2.0f) + computeHorizontalScrollOffset) * widthValue) / computeHorizontalScrollRange);
                helper.horizontalThumbLength = Math.min(width, (width * width) / computeHorizontalScrollRange);
            }
            int state = helper.state;
            // Only states 0 and 1 are switched to 1; any other state value is left as it is while
            // scrolling.
            if (state == 0 || state == 1) {
                helper.setState(1);
                return;
            }
            return;
        }
        // Called only when the state differs from 0, so an already hidden helper gets no redundant
        // setState call.
        if (helper.state != 0) {
            helper.setState(0);
        }
    }
}
