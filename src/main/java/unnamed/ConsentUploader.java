package unnamed;

import evdador.strong_link.MenuPrivat;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;

import java.io.IOException;
import java.io.InputStream;

/**
 * A one-shot timer; only onFinish works. Kind 0 (MenuPrivat) closes the consent screen half a
 * second after the choice, so the pressed button is seen. Kind 3 (PhotoLoader) puts the asset
 * avatar ava/<avatarId>.jpg on the loader's profile, or ava/0.jpg reported as not loaded when that
 * asset is missing, and notifies the loader's listeners (the jk twin is ProfFotoLoader's timer).
 */
public final class ConsentUploader extends CountDownTimer {
    public final int kind;
    public final Object owner;

    public ConsentUploader(MenuPrivat activity) {
        super(500, 500);
        this.kind = 0;
        this.owner = activity;
    }

    public ConsentUploader(PhotoLoader loader, long ms, long interval, int kind) {
        super(ms, interval);
        this.kind = kind;
        this.owner = loader;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (kind != 3) {
            ((MenuPrivat) owner).finish();
            return;
        }
        PhotoLoader loader = (PhotoLoader) owner;
        StateStore profile = loader.profile;
        boolean ok = false;
        try (InputStream in = loader.context.getAssets().open("ava/" + profile.loadState().avatarId + ".jpg")) {
            profile.image = BitmapFactory.decodeStream(in);
            ok = profile.image != null;
        } catch (IOException e) {
            try (InputStream in = loader.context.getAssets().open("ava/0.jpg")) {
                profile.image = BitmapFactory.decodeStream(in);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        loader.notifyListeners(profile, ok);
    }
}
