package unnamed;

/**
 * A PhotoLoader has put the picture into the profile (ok) or given up (the jk twin is
 * IProfFotoLoaderListener). onPhotoReady hands it on to the names the implementers use.
 */
public interface ItemCallback {
    default void onPhotoReady(PhotoLoader loader, StateStore profile, boolean ok) {
        onProfileRefreshed(loader, profile, ok); onItemLoaded(loader, profile, ok); onItemUpdated(loader, profile, ok);
    }

    default void onProfileRefreshed(PhotoLoader loader, StateStore profile, boolean ok) {}
    default void onItemLoaded(PhotoLoader loader, StateStore profile, boolean ok) {}
    default void onItemUpdated(PhotoLoader loader, StateStore profile, boolean ok) {}
}
