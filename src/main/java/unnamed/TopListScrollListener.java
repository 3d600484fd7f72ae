package unnamed;

import evdador.strong_link.TopActivity;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.profile.Prof;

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
        if (presenter.items == null || presenter.loaders == null) {
            return;
        }
        int last = Math.min(view.getLastVisiblePosition(), presenter.items.size() - 1);
        for (int i = view.getFirstVisiblePosition(); i <= last; i++) {
            Object item = presenter.items.get(i);
            StateStore entry;
            if (activity.type == 0) {
                entry = (StateStore) item;
                if (entry.image != presenter.defaultBitmap) {
                    continue;
                }
            } else {
                // Owner rows hold a jk profile; the loader gets a StateStore made from it, as in
                // RatingPresenter.
                Prof prof = ((OwnerCard) item).getProf();
                if (prof.getFoto() != presenter.defaultBitmap) {
                    continue;
                }
                entry = new StateStore();
                entry.importState(prof.toString());
            }
            PhotoLoader photoLoader = new PhotoLoader(presenter.context);
            photoLoader.addListener(presenter);
            photoLoader.pendingValue = item;
            presenter.loaders.add(photoLoader);
            photoLoader.startLoad(entry, false, true);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
