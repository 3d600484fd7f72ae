package unnamed;

import evdador.strong_link.TopActivity;

import android.widget.AbsListView;

/**
 * RatingPresenter loads the photos of the first ten rows only. When the list of TopActivity comes
 * to rest, this loads the photos of the visible rows that still show the default picture; the
 * presenter puts each photo into its row as it arrives.
 */
public final class TopListScrollListener implements AbsListView.OnScrollListener {
    public final TopActivity activity;

    public TopListScrollListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        RatingPresenter presenter = activity.type == 0 ? AppServices.getInstance().topPlayers : AppServices.getInstance().cardOwners;
        if (presenter.items == null || presenter.itemViews == null) {
            return;
        }
        int last = Math.min(view.getLastVisiblePosition(), presenter.items.size() - 1);
        for (int i = view.getFirstVisiblePosition(); i <= last; i++) {
            Object item = presenter.items.get(i);
            StateStore entry = activity.type == 0 ? (StateStore) item : ((OwnerEntry) item).entry;
            if (entry.image == presenter.defaultBitmap) {
                PhotoLoader photoLoader = new PhotoLoader(presenter.context);
                photoLoader.addListener(presenter);
                photoLoader.pendingValue = item;
                presenter.itemViews.add(photoLoader);
                photoLoader.startLoad(entry, false, true);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
