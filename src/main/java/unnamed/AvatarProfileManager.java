/*
 * Keeps one player profile, a StateStore, in step across local storage, a game server and a VK
 * profile import, and refreshes every MenuActivity held in activities. The constructor registers
 * this object as listener on its ProfileLoadRequest, PhotoLoader and GameServerManager, then
 * builds a default profile. onProfileLoaded parks an import in pendingProfile and asks the server
 * for a profile. While it is set, onProfile merges it into the current profile, and a successful
 * onProfileSaved stores the account id, keeps the lib.dev device record current and clears it.
 * Local saves go through saveAvatarImage: the encrypted profile goes to prof.dat and preferences,
 * then the avatar goes to a PNG.
 */
package unnamed;

import evdador.strong_link.MenuActivity;
import evdador.strong_link.R;
import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class AvatarProfileManager implements ProfileListener, ItemCallback, GameCallback {
    /**
     * Entries are cast to MenuActivity wherever they are walked, so anything else added here
     * throws ClassCastException.
     */
    public ArrayList activities;
    public Context context;
    /**
     * Set by createDefaultProfile in the constructor and afterwards replaced only by a profile
     * that was already dereferenced, so it is not null after construction.
     */
    public StateStore profile;
    /**
     * Non-null only between a successful onProfileLoaded and an onProfileSaved with error 0 and a
     * non-zero accountId.
     */
    public StateStore pendingProfile;
    public ProfileLoadRequest loader;
    public PhotoLoader photoLoader;
    public GameServerManager client;
    public ProfileFileStore fileStore;

    /**
     * context is assigned first because createDefaultProfile, called last, opens assets and reads
     * the Android id through it.
     */
    public AvatarProfileManager(Context context) {
        this.context = context;
        activities = new ArrayList();
        loader = new ProfileLoadRequest();
        loader.listeners.add(this);
        photoLoader = new PhotoLoader(context);
        photoLoader.addListener(this);
        client = new GameServerManager(context);
        client.listeners.add(this);
        fileStore = new ProfileFileStore(context);
        createDefaultProfile();
    }

    /**
     * Same prof.dat path that saveProfileToFiles writes.
     */
    public final String getProfilePath() { return context.getFileStreamPath("prof.dat").getPath(); }

    @Override
    public final void onProfile(StateStore profile, boolean fromServer, int result) {
        // pendingProfile is set by a successful onProfileLoaded and cleared once the server gives
        // the account id of the merged profile. While it is set, the incoming profile (or the local
        // one when null) is filled from it instead of taking the server-comparison path.
        if (pendingProfile != null) {
            if (profile != null) {
                // The token is read from the old profile before the swap, or it would be lost. The
                // incoming profile keeps everything else but gets this token, encoded again.
                String token = this.profile.loadState().token;
                this.profile = profile;

                var data = profile.loadState();
                data.token = StringCodec.encode(token);
                profile.saveState(data);
            } else {
                // With no incoming profile the local one is kept and only the imported name is
                // taken.
                String name = pendingProfile.loadState().name;

                var data = this.profile.loadState();
                data.name = StringCodec.encode(name);
                this.profile.saveState(data);
            }

            // From here both cases copy sex, id, image and avatarUrl from the import. String
            // fields go through StringCodec.encode again, while sex and id are copied as read.
            var data = this.profile.loadState();

            data.sex = pendingProfile.loadState().sex;
            this.profile.saveState(data);

            data = this.profile.loadState();
            data.id = pendingProfile.loadState().id;
            this.profile.saveState(data);

            this.profile.image = pendingProfile.image;

            String avatarUrl = pendingProfile.loadState().avatarUrl;

            data = this.profile.loadState();
            data.avatarUrl = StringCodec.encode(avatarUrl);
            this.profile.saveState(data);

            // Every merge sets the photo type to 1 (the VK photo).
            this.profile.setFotoType(1);

            // The device id always comes from this device, never from the import.
            String deviceId = getAndroidId();

            data = this.profile.loadState();
            data.deviceId = StringCodec.encode(deviceId);
            this.profile.saveState(data);

            // Local files are written first, then saveProfile sends the merged profile to the
            // server, then the views are refreshed.
            saveAvatarImage();

            saveProfile();

            updateAvatarViews(true);

            // Returning here skips the win comparison and the activity loop below.
            return;
        }

        // A server profile replaces the local one only when result is 0 and it has at least as
        // many wins. Equal wins favour the server.
        if (result == 0) {
            if (fromServer) {
                // Example: server 10 wins against local 7, or 7 against 7, replaces the profile.
                // Server 5 against local 7 keeps the local one and writes nothing.
                if (profile.loadState().wins >= this.profile.loadState().wins) {
                    this.profile = profile;

                    String deviceId = getAndroidId();

                    var data = profile.loadState();
                    data.deviceId = StringCodec.encode(deviceId);
                    profile.saveState(data);

                    saveAvatarImage();

                }
            }
        }

        // On result 0 the indicator and profile views refresh even when the local profile was
        // kept.
        for (Object listener : activities) {
            MenuActivity activity = (MenuActivity) listener;
            if (result == 0) {
                activity.findViewById(R.id.my_ava_ind).setVisibility(View.VISIBLE);
                activity.updateProfileViews();
            }
        }
    }

    @Override
    public final void onCardBought(int cardId, int error, long accountId, long money) {
    }

    @Override
    public final void onProfileSaved(int error, long accountId) {
        // Only error 0 with a non-zero accountId is stored.
        if (error == 0 && accountId != 0) {
            var data = profile.loadState();
            data.accountId = accountId;

            profile.saveState(data);
            saveAvatarImage();

            // The device record is created only when lib.dev does not exist yet; an existing file
            // is updated only on the pending path below.
            String devPath = getDevFilePath();
            if (!new File(devPath).exists()) {
                DevRecord record = new DevRecord(13);
                record.first = accountId;
                record.second = getAndroidId();
                writeDevRecord(record);

                Log.d("jk", "Сохраняем " + "IdAgDev, " + record);
            }

            // Under a pending import the stored record is rewritten when either its account id or
            // its device id differs from the current ones.
            if (pendingProfile != null) {
                if (new File(getDevFilePath()).exists()) {
                    DevRecord devRecord = ProfileFileStore.readDevRecord(getDevFilePath());
                    if (devRecord != null) {
                        // devRecord.first must hold a Long and second a String, or these casts
                        // throw.
                        if ((long) devRecord.first != profile.loadState().accountId || !((String) devRecord.second).equals(getAndroidId())) {
                            devRecord.first = profile.loadState().accountId;
                            devRecord.second = getAndroidId();
                            writeDevRecord(devRecord);
                        }
                    }
                }
                // The merge is saved on the server, so later profile updates take the plain path.
                pendingProfile = null;
            }
        }

        // Views refresh only for error 0 and a positive accountId; zero or negative ids change
        // nothing here.
        if (error == 0) {
            if (accountId < 0) {
                ;
            } else if (accountId == 0) {
                ;
            } else {
                updateAvatarViews(true);
            }
        }
    }

    @Override
    public final void onProfiles(StateStore[] profiles, int error) {
    }

    @Override
    public final void onCards(OwnerCard[] owners, long place, int error) {
    }

    @Override
    public final void onRewards(StateStore[] top, int topType, long place) {
    }

    @Override
    public final void onPhotoReady(PhotoLoader loader, StateStore profile,
                                         boolean updateMenu) {
        // Only avatarUrl and image are taken from the loaded profile; everything else in the
        // current profile stays.
        var data = this.profile.loadState();
        data.avatarUrl = StringCodec.encode(profile.loadState().avatarUrl);
        this.profile.saveState(data);

        this.profile.image = profile.image;

        Log.d("jk", "prof=" + this.profile);

        // Persists the new image and URL to prof.dat, preferences and prof.png before any screen
        // is refreshed.
        saveAvatarImage();

        for (Object listener : activities) {
            MenuActivity activity = (MenuActivity) listener;

            Log.d("t24", "onResultRefreshFoto = " + updateMenu);
            // Each activity refreshes and gets an AvatarTask with argument 0 only when updateMenu
            // is true; otherwise the change is only saved.
            if (updateMenu) {
                activity.updateProfileViews();
                new AvatarTask(activity, 0).start();
            }
        }
    }

    @Override
    public final void onProfileLoaded(ProfileLoadRequest loader, VkUserInfo res,
                                       StateStore profile, boolean success) {
        Log.d("jk", "onResultCreateProfFromVk, result=" + success);
        // On success the created profile becomes pending, and onProfile merges into it
        // while it is set.
        if (success) {
            pendingProfile = profile;
            this.client.requestProfile(profile.loadState().id, this.profile.loadState().accountId);
        } else {
            // success is false here, so updateAvatarViews walks the activities but changes no
            // view.
            updateAvatarViews(success);
        }
    }

    @Override
    public final void onProgress(int loaded, int total) {
    }

    @Override
    public final void onCardsLoaded(Card[] cards, int error) {
    }

    /**
     * updateStatus runs before toString so the serialized "saveProf" payload carries the refreshed
     * status.
     */
    public final void saveProfile() {
        this.profile.updateStatus();
        client.sendRequest("saveProf", this.profile.toString());
    }

    /**
     * Starts a fresh StateStore with asset ava/0.jpg as its image, this device's id and a fixed
     * placeholder name. An IOException from the asset also skips the device id, but the name is
     * always set.
     */
    public final void createDefaultProfile() {
        this.profile = new StateStore();

        try {
            InputStream inputStream = this.context.getAssets().open("ava/" + 0 + ".jpg");
            this.profile.image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            final String deviceId = this.getAndroidId();

            var data = this.profile.loadState();
            data.deviceId = StringCodec.encode(deviceId);
            this.profile.saveState(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        final String name = "Твое имя";

        var data = this.profile.loadState();
        data.name = StringCodec.encode(name);
        this.profile.saveState(data);
    }

    public final String getDevFilePath() {
        return this.context.getFileStreamPath("lib.dev").getPath();
    }

    /**
     * Settings.Secure can return null; an empty string is returned instead so callers can encode
     * and compare it without a null check.
     */
    public final String getAndroidId() {
        String android_id = Settings.Secure.getString(this.context.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        if (android_id == null) {
            return "";
        }
        return android_id;
    }

    /**
     * Encrypts the record with ProfileFileStore's cipher key and writes it as one writeUTF string,
     * replacing any old file. Every exception is printed and retried, including writeUTF rejecting
     * a string over 65535 encoded bytes. After the third failure the method returns without
     * signalling it.
     */
    public final void writeDevRecord(DevRecord record) {
        String path = getDevFilePath();
        if (path != null) {
            // Up to three attempts.
            int attempt = 0;
            boolean written;
            do {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    RandomAccessFile out = new RandomAccessFile(file, "rw");
                    out.writeUTF(CryptoUtil.encrypt(ProfileFileStore.getCipherKey(), record.toString()));
                    out.close();
                    written = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    written = false;
                }
                attempt++;
            } while (!written && attempt < 3);
        }
    }

    /**
     * Writes the same encrypted profile twice, to prof.dat and to the "prof" key of the prof.pref
     * preferences, each with up to three attempts, and returns true only when both succeed.
     */
    public final boolean saveProfileToFiles() {
        profile.updateStatus();

        StateStore record = profile;
        String path = context.getFileStreamPath("prof.dat").getPath();
        int attempt = 0;
        boolean fileSaved;
        do {
            // A null profile or path counts as a failed attempt, so the loop still ends after
            // three tries.
            if (record != null && path != null) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    RandomAccessFile out = new RandomAccessFile(file, "rw");
                    out.writeUTF(CryptoUtil.encrypt(ProfileFileStore.getCipherKey(), record.toString()));
                    out.close();
                    fileSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    fileSaved = false;
                }
            } else {
                fileSaved = false;
            }
            attempt++;
        } while (!fileSaved && attempt < 3);

        StateStore current = profile;
        int prefsAttempt = 0;
        boolean prefsSaved;
        do {
            if (current != null) {
                try {
                    String encrypted = CryptoUtil.encrypt(ProfileFileStore.getCipherKey(), current.toString());
                    // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously.
                    SharedPreferences.Editor editor = fileStore.context.getSharedPreferences("prof.pref", 0).edit();
                    editor.putString("prof", encrypted);
                    editor.commit();
                    Log.d("jk", "save_PreferencesProfData:" + encrypted);
                    prefsSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    prefsSaved = false;
                }
            } else {
                prefsSaved = false;
            }
            prefsAttempt++;
        } while (!prefsSaved && prefsAttempt < 3);

        return fileSaved && prefsSaved;
    }

    /**
     * Always saves the profile files first. The PNG is written only when an image exists, with up
     * to three attempts. PNG is lossless, so quality 100 has no effect.
     */
    public final void saveAvatarImage() {
        saveProfileToFiles();

        Bitmap image = profile.image;
        String path = context.getFileStreamPath("prof.png").getPath();
        if (image != null) {
            int attempt = 0;
            boolean saved;
            do {
                if (path != null) {
                    try {
                        // FileOutputStream truncates an existing prof.png, so no delete is needed
                        // here.
                        FileOutputStream stream = new FileOutputStream(path);
                        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        saved = false;
                    }
                } else {
                    saved = false;
                }
                attempt++;
            } while (!saved && attempt < 3);
        }
    }

    /**
     * Only success true changes anything: each activity refreshes its profile views, hides the
     * progress view and shows the indicator. With false every view stays as it is.
     */
    public final void updateAvatarViews(boolean success) {
        for (Object listener : activities) {
            MenuActivity activity = (MenuActivity) listener;

            if (success) {
                activity.updateProfileViews();
                activity.findViewById(R.id.my_ava_progress)
                    .setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.my_ava_ind)
                    .setVisibility(View.VISIBLE);
            }
        }
    }
}
