package unnamed;

import android.content.Context;

import java.io.RandomAccessFile;
import java.util.ArrayList;

/** The profile files in the app's files folder (the jk twin is ProfFile). */
public final class ProfileFileStore {
    public final Context context;

    public ProfileFileStore(Context context) {
        this.context = context;
    }

    /**
     * The key of prof.dat, prof.pref and lib.dev; files written earlier need the same key. The
     * code gives no value of its own for it, so the files use the key of the profile record.
     */
    public static String getKey() {
        return StateStore.getKey();
    }
    public static String getCipherKey() { return getKey(); }

    /**
     * Reads the account record that AvatarProfileManager.writeDevRecord wrote (up to three
     * attempts); null when it is missing or unreadable.
     */
    public static DevRecord readDevRecord(String path) {
        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                RandomAccessFile in = new RandomAccessFile(path, "r");
                String data = in.readUTF();
                in.close();
                ArrayList<String> parts = BitmapDecoder.split(CryptoUtil.decrypt(getKey(), data), "|");
                if (parts.size() != 2) return null;
                DevRecord record = new DevRecord(13);
                record.first = Long.valueOf(parts.get(0));
                record.second = parts.get(1);
                return record;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static DevRecord readDevFile(String path) { return readDevRecord(path); }
}
