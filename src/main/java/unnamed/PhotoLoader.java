/*
 * Loads a profile's photo by one of three routes chosen in startLoad, then reports the outcome to
 * every registered ItemCallback. The constructor registers this object with its own
 * ProfileLoadRequest, which calls back into onProfileLoaded. That callback updates the profile
 * stored by startLoad and then triggers notifyListeners. startLoad must therefore run before any
 * load result arrives.
 */
package unnamed;

import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class PhotoLoader implements ProfileListener {

    public final Context context;
    public final ArrayList listeners;
    public StateStore profile;
    public Object pendingValue;
    public final ProfileLoadRequest registry;

    public PhotoLoader(Context context) {
        listeners = new ArrayList();
        registry = new ProfileLoadRequest();
        this.context = context;
        registry.listeners.add(this);
    }

    public final void addListener(ItemCallback listener) {
        this.listeners.add(listener);
    }

    public final void startLoad(StateStore prof, boolean refreshFotoLink, boolean fastLoad) {
        // Kept for onProfileLoaded, which writes results into this profile.
        this.profile = prof;
        Log.d("jk", "prof.getFotoType()=" + String.valueOf(this.profile.loadState().fotoType));
        if (this.profile.loadState().fotoType == 0) {
            int delay;

            // When fastLoad is false a random value is used; otherwise both longs passed to
            // ConsentUploader are 100.
            if (!fastLoad) {
                delay = RandomUtils.nextInt(4901, 100);
            } else {
                delay = 100;
            }
            Log.d("jk", "Тип картинка из файла");
            (new ConsentUploader(this, delay, delay, 3)).start();
        } else {
            // refreshFotoLink loads through the registry by profile id; otherwise the stored path is
            // fetched by a NetworkTask.
            if (refreshFotoLink) {
                long id = this.profile.loadState().id;
                this.registry.load(id);
            } else {
                new NetworkTask(2, this).execute(
                        new String[] {this.profile.loadState().avatarUrl});
            }
        }
    }

    public final void notifyListeners(StateStore prof, boolean ok) {
        ArrayList arr = this.listeners;
        // The size is read once, so listeners added during a notification are not called in that
        // pass.
        int len = arr.size();
        int i = 0;
        while (i < len) {
            Object next = arr.get(i);
            ++i;
            ((ItemCallback) next).onPhotoReady(this, prof, ok);
        }

    }

    @Override
    public final void onProfileLoaded(ProfileLoadRequest request, VkUserInfo info, StateStore prof, boolean ok) {
        // Only on success are the image and the decoded avatar URL copied into the stored profile
        // and saved back; the loaded prof itself is not passed on.
        if (ok) {
            String uri = prof.loadState().avatarUrl;
            this.profile.image = prof.image;
            ProfileData data = this.profile.loadState();
            data.avatarUrl = StringCodec.decode(uri);
            this.profile.saveState(data);
        }

        // Listeners are told on failure too, always with the stored profile.
        this.notifyListeners(this.profile, ok);
    }
}
