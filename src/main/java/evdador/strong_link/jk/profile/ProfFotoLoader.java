/*
 * Loads the photo for a given Prof and reports the result to its listeners, choosing the source by
 * the profile's photo type. Type 0 reads a bundled avatar asset after a timer delay. Any other
 * type downloads the stored photo URL in a background task. When a fresh link is requested, it
 * instead asks its own ProfCreater to look the VK user up again and takes the new photo and URL
 * from that result. The target Prof is held in a field that every completion path reads when it
 * finishes, so the result lands on the profile last passed in.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.jk;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class ProfFotoLoader implements IProfCreaterListener {

    private ArrayList<IProfFotoLoaderListener> listeners = new ArrayList<>();

    private Prof prof;

    /**
     * A private ProfCreater instance, so the VK results it produces reach only this loader's
     * onResultCreateProfFromVk.
     */
    private ProfCreater pc = new ProfCreater();
    private Context context;

    /**
     * Opaque caller value, stored and returned unchanged; this class never reads it.
     */
    private Object Tag;

    public ProfFotoLoader(Context context) {
        this.context = context;
        pc.addListener(ProfFotoLoader.this);
    }

    public void addListener(IProfFotoLoaderListener listener) {
        listeners.add(listener);
    }
    public void removeListener(IProfFotoLoaderListener listener) {
        listeners.remove(listener);
    }

    public Prof getProf() {
        return prof;
    }
    public void setProf(Prof prof) {
        this.prof = prof;
    }

    public void beginLoadFotoProfile(Prof p, boolean refreshFotoLink, boolean fastLoad) {
        this.prof = p;

        jk.Log("jk", "prof.getFotoType()="+String.valueOf(prof.getFotoType()));

        if (prof.getFotoType() == 0) {
            int delay;
            // Fast loads wait 100 ms. Otherwise the wait is random, between 100 and 5000 ms
            // inclusive.
            if (fastLoad) delay = 100; else delay = getRndOfRange(100, 5000);
            jk.Log("jk","Тип картинка из файла");
            // Interval and total are both the delay, so the work runs once, in onFinish.
            new CountDownTimer(delay, delay) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    Bitmap icon = null;
                    // The asset path comes from the avatar number; for example, ava 7 opens
                    // ava/7.jpg.
                    try (InputStream in = context.getAssets().open("ava/" + String.valueOf(ProfFotoLoader.this.prof.getAva()) + ".jpg")) {
                        icon = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        // When the numbered asset is missing, the default ava/0.jpg is put on the
                        // profile, but the result is still reported as false.
                        try (InputStream in0 = context.getAssets().open("ava/0.jpg")) {
                            ProfFotoLoader.this.prof.setFoto(BitmapFactory.decodeStream(in0));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                    if (icon == null) {
                        sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, false);
                    } else {
                        ProfFotoLoader.this.prof.setFoto(icon);
                        sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, true);
                    }
                    jk.Log("jk","Фото загружено из файла");
                }
            }.start();

        } else {
            if (refreshFotoLink) {
                // Looks the VK user up again; the reply comes back through
                // onResultCreateProfFromVk.
                pc.beginCreateProfFormVk(prof.getIdVk());
            } else {
                DownloadImageTask downloadImageTask = new DownloadImageTask();
                downloadImageTask.execute(prof.getFotoUrl());
            }
        }

    }

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object tag) {
        Tag = tag;
    }

    private void sendOnResultLoadProfileFoto(Prof p, boolean result) {
        for (IProfFotoLoaderListener listener : listeners) {
            listener.onResultLoadProfFoto(this, p, result);
        }
    }

    @Override
    public void onResultCreateProfFromVk(ProfCreater profCreater, VkUserInfo vkUserInfo, Prof p, boolean result) {
        // Only a successful lookup changes the photo and URL. The held profile is reported either
        // way and keeps its old photo on failure.
        if (result) {
            prof.setFoto(p.getFoto());
            prof.setFotoUrl(p.getFotoUrl());
        }
        sendOnResultLoadProfileFoto(prof, result);
    }

    private int getRndOfRange(int min, int max) {
        // Width of the inclusive range. For 100 and 5000, r is 4901, nextInt gives 0 to 4900, and
        // adding min yields 100 to 5000.
        int r = max - min + 1;
        Random random = new Random();
        return random.nextInt(r) + min;
    }

    ///Task

    private class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... values) {
            Bitmap icon;
            try {
                icon = BitmapFactory.decodeStream(context.getAssets().open("ava/" + String.valueOf(values[0]) + ".jpg"));
            } catch (IOException e) {
                e.printStackTrace();
                icon = null;
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A missing asset falls back to the default avatar and reports false, whether or not
            // the fallback opens.
            if (result == null) {
                try {
                    ProfFotoLoader.this.prof.setFoto(BitmapFactory.decodeStream(context.getAssets().open("ava/" + "0.jpg")));
                    sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, false);
                }
            } else {
                ProfFotoLoader.this.prof.setFoto(result);
                sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, true);
            }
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
                Log.e("jk","DownloadImageTask.RndProfileCreater: Ошибка передачи изображения, " + e.getMessage());
                icon = null;
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed download leaves the current photo in place and reports false.
            if (result != null) ProfFotoLoader.this.prof.setFoto(result);
            sendOnResultLoadProfileFoto(ProfFotoLoader.this.prof, (result != null));
        }

    }

}
