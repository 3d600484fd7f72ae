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

    /**
     * Registering on the registry is what routes onProfileLoaded back here.
     */
    public PhotoLoader(Context context) {
        listeners = new ArrayList();
        registry = new ProfileLoadRequest();
        this.context = context;
        registry.listeners.add(this);
    }

    public final void addListener(ItemCallback cl) {
        this.listeners.add(cl);
    }

    /**
     * Sets profile first; onProfileLoaded reads this.profile, so it must not arrive before a
     * startLoad call.
     */
    public final void startLoad(StateStore prof, boolean up, boolean in) {
        this.profile = prof;
        Log.d("jk", "prof.getFotoType()=" + String.valueOf(this.profile.loadState().fotoType));
        if (this.profile.loadState().fotoType == 0) {
            int rand;

            // When in is false a random value is used; otherwise both longs passed to
            // ConsentUploader are 100.
            if (!in) {
                rand = RandomUtils.nextInt(4901, 100);
            } else {
                rand = 100;
            }
            Log.d("jk", "Тип картинка из файла");
            (new ConsentUploader(this, (long) rand, (long) rand, 3)).start();
        } else {
            // up loads through the registry by profile id; otherwise the stored path is fetched by
            // a NetworkTask.
            if (up) {
                long id = this.profile.loadState().id;
                this.registry.requestLoad(id);
            } else {
                new NetworkTask(2, this).execute(
                        new String[] {this.profile.loadState().avatarUrl});
            }
        }
    }

    public final void notifyListeners(StateStore prof, boolean vse) {
        ArrayList arr = this.listeners;
        // The size is taken once, so listeners added during the loop are not notified in this
        // pass.
        int len = arr.size();
        int i = 0;
        while (i < len) {
            Object next = arr.get(i);
            ++i;
            ((ItemCallback) next).onPhotoReady(this, prof, vse);
        }

    }

    @Override
    public final void onProfileLoaded(ProfileLoadRequest prov, VkUserInfo profInfo, StateStore prof, boolean vse) {
        // Image and decoded path are copied only on success, but listeners are notified either
        // way.
        if (vse) {
            StateStore t = this.profile;
            String uri = prof.loadState().avatarUrl;
            t.image = prof.image;
            ProfileData builder = t.loadState();
            builder.avatarUrl = StringCodec.decode(uri);
            t.saveState(builder);
        }

        this.notifyListeners(this.profile, vse);
    }
}
