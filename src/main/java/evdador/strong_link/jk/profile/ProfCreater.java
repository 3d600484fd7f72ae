/*
 * Builds a profile from a VK user id in two asynchronous stages: VkUserFinder looks the user up
 * and calls back onResultFind, then a background task downloads the user's photo and onPostExecute
 * assembles the Prof. Listeners receive the profile with a flag that is true only when the photo
 * bitmap decoded. The busy flag is set when a request starts and cleared only after listeners have
 * been notified. The looked-up user is kept in a field that the download reads when it finishes.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.jk;
import evdador.strong_link.jk.vk.IVkUserFinderListener;
import evdador.strong_link.jk.vk.VkUserFinder;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ProfCreater implements IVkUserFinderListener {

    private ArrayList<IProfCreaterListener> listeners = new ArrayList<>();
    private VkUserFinder userFinder = new VkUserFinder();

    private boolean busy;

    public void addListener(IProfCreaterListener listener) {
        listeners.add(listener);
    }
    public void removeListener(IProfCreaterListener listener) {
        listeners.remove(listener);
    }

    private VkUserInfo userInfo;

    /**
     * Registers itself with the finder so lookup results arrive in onResultFind.
     */
    public ProfCreater() {
        userFinder.addListener(this);
    }

    public void beginCreateProfFormVk(long id) {
        busy = true;
        userFinder.findUserVK(id);
        jk.Log("jk", "beginCreateProfFormVk, " + String.valueOf(id));
    }

    @Override
    public void onResultFind(VkUserInfo userInfo) {
        // A failed lookup is reported with an empty Prof, false and the null user info, and no
        // download is started.
        if (userInfo == null) {
            Prof p = new Prof();
            sendOnResultCreateProfile(this, userInfo, p, false);
            busy = false;
        } else {
            this.userInfo = userInfo;
            DownloadImageTask downloadImageTask = new DownloadImageTask();
            downloadImageTask.execute(userInfo.urlPhoto);
        }
    }

    public boolean isBusy() {
        return busy;
    }

    private void sendOnResultCreateProfile(ProfCreater profCreater, VkUserInfo vkUserInfo, Prof prof, boolean resultFlag) {
        for (IProfCreaterListener listener : listeners) {
            listener.onResultCreateProfFromVk(profCreater, vkUserInfo, prof, resultFlag);
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap icon;
            try (InputStream in = new URL(urldisplay).openStream()) {
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("jk", "DownloadImageTask.RndProfileCreater: Ошибка передачи изображения, " + e.getMessage());
                icon = null;
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Prof p = new Prof();

            p.setIdVk(userInfo.uid);
            p.setName(userInfo.firstName);
            p.setFoto(result);
            p.setFotoUrl(userInfo.urlPhoto);
            p.setSex(userInfo.sex);

            // Type 1 marks a URL-backed photo: ProfFotoLoader downloads the stored URL for any
            // non-zero type instead of reading an asset avatar.
            p.setFotoType(1);
            p.setUz(0);

            // Success depends only on the bitmap, so a null download still delivers a filled Prof,
            // but with false.
            sendOnResultCreateProfile(ProfCreater.this, userInfo, p, (result != null));

            busy = false;
        }

    }

}
