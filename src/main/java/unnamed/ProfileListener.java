package unnamed;

import evdador.strong_link.jk.vk.VkUserInfo;

/**
 * A ProfileLoadRequest has made a profile from a VK user and that user's photo (the jk twin is
 * IProfCreaterListener). info is null and ok false when the user was not found; ok is false too
 * when the photo did not load.
 */
public interface ProfileListener {
    default void onProfileLoaded(ProfileLoadRequest request, VkUserInfo info, StateStore profile, boolean ok) {}
}
