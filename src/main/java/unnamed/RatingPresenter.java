/*
 * Shows rating lists in one or more TopActivity screens. requestTop sends a getTop request through
 * client. A result delivered to onRewards or onCards rebuilds the rows, starts photo loaders for
 * the first rows, builds a new adapter sharing the row list, and installs it with status text in
 * every registered activity. Loaded photos come back through onPhotoReady, which writes each image
 * into its row and refreshes the adapter. The fields context, activities, client and defaultBitmap
 * are shared state that these paths read.
 */
package unnamed;

import evdador.strong_link.R;
import evdador.strong_link.TopActivity;
import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * mode selects which rating callback does any work: mode 0 handles onRewards with StateStore
 * rows and a ResultAdapter, every other mode handles onCards with OwnerCard rows and
 * an ItemListAdapter. The remaining callbacks do nothing in any mode.
 */
public final class RatingPresenter implements GameCallback, ItemCallback {
    /**
     * Final, so onPhotoReady's casts of adapter and pendingValue always match the rows and adapter
     * built by the callback this mode handles.
     */
    public final int mode;
    /**
     * Replaced on each rebuild: a ResultAdapter in mode 0, an ItemListAdapter otherwise.
     */
    public BaseAdapter adapter;
    /**
     * Each TopActivity listed here gets the new adapter and status text on every rebuild; it must
     * be non-null before a rebuild since its size is read.
     */
    public ArrayList activities;
    public GameServerManager client;
    /**
     * Shared by reference with the current adapter, so in-place image updates show after
     * notifyDataSetChanged.
     */
    public ArrayList items;
    /**
     * A new list on each rebuild; a loader from an earlier rebuild that finishes later is simply
     * not found when removed.
     */
    public ArrayList loaders;
    /**
     * Used for PhotoLoader and the layout inflater, so it must be set before a rebuild.
     */
    public Context context;
    /**
     * Placeholder given to every row before its photo arrives; rows past the tenth keep it.
     */
    public Bitmap defaultBitmap;

    @Override
    public final void onRewards(StateStore[] list, int topType, long place) {
        // Only mode 0 acts here; other modes ignore the call. Each call rebuilds items and
        // loaders from scratch.
        switch (this.mode) {
            default: {
                break;
            }
            case 0: {
                Context context = this.context;
                this.items = new ArrayList();
                this.loaders = new ArrayList();
                int i = 0;
                // The null check sits in the loop condition, so a null list skips the loop instead
                // of throwing.
                while (list != null && i < list.length) {
                    StateStore stateStore = list[i];
                    PhotoLoader photoLoader;
                    // Any image the row already had is replaced by the placeholder.
                    stateStore.image = this.defaultBitmap;
                    this.items.add(stateStore);
                    // Photos are loaded only for the first ten entries.
                    if (i < 10) {
                        photoLoader = new PhotoLoader(context);
                        photoLoader.addListener(this);
                        // pendingValue links the loader back to its row so onPhotoReady knows
                        // which entry gets the image.
                        photoLoader.pendingValue = list[i];
                        // loaders holds the loaders still running; each is removed once its photo
                        // has loaded.
                        this.loaders.add(photoLoader);
                        photoLoader.startLoad(list[i], false, true);
                    }
                    ++i;
                }
                ResultAdapter resultAdapter = new ResultAdapter();
                resultAdapter.items = this.items;
                resultAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.adapter = resultAdapter;
                resultAdapter.mode = topType;
                ArrayList activities = this.activities;
                int size = activities.size();
                // i is reused here as the activity index.
                for (i = 0; i < size; ++i) {
                    TopActivity activity = (TopActivity) activities.get(i);
                    activity.listView.setAdapter(this.adapter);
                    TextView title = (TextView) activity.findViewById(R.id.list_title2);
                    ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pBar);
                    // Place 0 selects the not-in-rating title; any other value is shown, e.g.
                    // place 7 gives "Ты на 7 месте".
                    if (place != 0L) {
                        title.setText("Ты на " + place + " месте");
                    } else {
                        title.setText("Тебя нет в рейтинге");
                    }
                    // A null list is a server error: the list stays empty.
                    if (list == null) {
                        Toast.makeText(activity, "Ошибка загрузки рейтинга", Toast.LENGTH_SHORT).show();
                    }
                    // Hide the spinner, show the list.
                    progressBar.setVisibility(View.INVISIBLE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public final void onPhotoReady(PhotoLoader photoLoader, StateStore stateStore, boolean ok) {
        switch (this.mode) {
            // For non-zero modes pendingValue is an OwnerCard, and stateStore is the separate
            // profile copy the loader was started with in onCards, so the image must be copied
            // back into the card's profile.
            default: {
                ((OwnerCard) photoLoader.pendingValue).getProf().setFoto(stateStore.image);
                ((ItemListAdapter) this.adapter).notifyDataSetChanged();
                if (!ok) return;
                this.loaders.remove(photoLoader);
                return;
            }
            // Mode 0 leaves the switch and takes the StateStore path below.
            case 0:
        }
        ((StateStore) photoLoader.pendingValue).image = stateStore.image;
        ((ResultAdapter) this.adapter).notifyDataSetChanged();
        if (!ok) return;
        this.loaders.remove(photoLoader);
    }

    @Override
    public final void onProfileSaved(int error, long accountId) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    @Override
    public final void onProgress(int loaded, int total) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    @Override
    public final void onProfile(StateStore profile, boolean fromServer, int error) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    /**
     * Request body is "accountId~topType", e.g. account 5 and type 2 give "5~2".
     */
    public void requestTop(int topType, long accountId) {
        this.client.sendRequest("getTop", String.valueOf(accountId) + "~" + String.valueOf(topType));
    }

    private final void onRangeLoaded(int first, int second, long firstValue, long secondValue) {
    }

    @Override
    public final void onCardBought(int cardId, int error, long accountId, long money) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    private final void onRangeCleared(int first, int second, long firstValue, long secondValue) {
    }

    @Override
    public final void onCardsLoaded(Card[] cards, int error) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    @Override
    public final void onProfiles(StateStore[] profiles, int error) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
        }
    }

    private final void onCardsAdded(Card[] cards, int n) {
    }

    private final void onCardsRemoved(Card[] cards, int n) {
    }

    private final void onEntriesAdded(StateStore[] entries, int n) {
    }

    private final void onEntriesRemoved(StateStore[] entries, int n) {
    }

    private final void onSizeChanged(int first, int second) {
    }

    private final void onPositionChanged(int first, int second) {
    }

    private final void onEntriesLoaded(StateStore[] entries, int n, long l) {
    }

    private final void onWrappedEntriesLoaded(OwnerCard[] entries, long l, int n) {
    }

    @Override
    public final void onCards(OwnerCard[] ownerEntryArray, long place, int error) {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                Context context = this.context;
                this.items = new ArrayList();
                this.loaders = new ArrayList();
                int i = 0;
                // As in onRewards, a null array skips the loop instead of throwing.
                while (ownerEntryArray != null && i < ownerEntryArray.length) {
                    OwnerCard ownerEntry = ownerEntryArray[i];
                    PhotoLoader photoLoader;
                    ownerEntry.getProf().setFoto(this.defaultBitmap);
                    this.items.add(ownerEntry);
                    // Photos are loaded only for the first ten entries.
                    if (i < 10) {
                        photoLoader = new PhotoLoader(context);
                        photoLoader.addListener(this);
                        photoLoader.pendingValue = ownerEntryArray[i];
                        this.loaders.add(photoLoader);
                        // The loader gets the inner profile, while pendingValue keeps the OwnerCard
                        // wrapper.
                        StateStore owner = new StateStore();
                        // The copy is built by passing the profile's toString through importState
                        // into a new StateStore, so the loader works on a separate object rather
                        // than the card's own profile.
                        owner.importState(ownerEntryArray[i].getProf().toString());
                        photoLoader.startLoad(owner, false, true);
                    }
                    ++i;
                }
                ItemListAdapter itemListAdapter = new ItemListAdapter(1);
                itemListAdapter.data = this.items;
                itemListAdapter.li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.adapter = itemListAdapter;
                ArrayList activities = this.activities;
                int size = activities.size();
                int index = 0;
                while (index < size) {
                    TopActivity activity = (TopActivity) activities.get(index);
                    ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pBar);
                    TextView textView = (TextView) activity.findViewById(R.id.list_m3);
                    // A non-zero error means the rating failed to load.
                    if (error == 0) {
                        activity.listView.setAdapter(this.adapter);
                        // The place is shown only when the activity's intent carries cardiIsBuy
                        // true, e.g. place 3 gives "Твое место в списке: 3"; without it the
                        // no-card text is shown.
                        if (activity.getIntent().getBooleanExtra("cardiIsBuy", false)) {
                            textView.setText("Твое место в списке: " + String.valueOf(place));
                        } else {
                            textView.setText("У тебя нет этой карты");
                        }
                    } else {
                        Toast.makeText(activity.activity, "Ошибка загрузки рейтинга", Toast.LENGTH_SHORT).show();
                    }
                    // The spinner is hidden and the list shown whether or not loading failed.
                    progressBar.setVisibility(View.INVISIBLE);
                    activity.listView.setVisibility(View.VISIBLE);
                    ++index;
                }
                break;
            }
        }
    }

    private final void onEntryAdded(StateStore entry, boolean flag, int n) {
    }

    private final void onEntryRemoved(StateStore entry, boolean flag, int n) {
    }

    private final void onIndexUpdated(int n, long l) {
    }

    private final void onIndexRemoved(int n, long l) {
    }

    /**
     * Only mode is set here; context, activities, client and defaultBitmap start null and must be
     * assigned before the methods that use them.
     */
    public RatingPresenter(int mode) {
        this.mode = mode;
    }
}
