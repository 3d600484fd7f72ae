package unnamed;

import evdador.strong_link.jk.vk.VkUserInfo;

import java.util.ArrayList;

/**
 * Makes a profile from a VK user: looks the user up, then loads the photo (NetworkTask kind 1),
 * which reports the profile to the ProfileListener list (the jk twin is ProfCreater).
 */
public final class ProfileLoadRequest {
    public final ArrayList listeners = new ArrayList();
    public VkUserInfo info;
    public final RemoteLoader finder = new RemoteLoader(this);

    public final void load(long vkId) {
        finder.find(vkId);
    }

    /** A user not found is reported at once with an empty profile and false. */
    public final void onFound(VkUserInfo info) {
        if (info == null) {
            StateStore empty = new StateStore();
            ArrayList list = this.listeners;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((ProfileListener) list.get(i)).onProfileLoaded(this, null, empty, false);
            }
            return;
        }
        this.info = info;
        new NetworkTask(1, this).execute(new String[] {info.urlPhoto});
    }
}
