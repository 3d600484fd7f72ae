package unnamed;

/**
 * A PhotoLoader has put the picture into the profile (ok) or given up (the jk twin is
 * IProfFotoLoaderListener).
 */
public interface ItemCallback {
    default void onPhotoReady(PhotoLoader loader, StateStore profile, boolean ok) {}
}
