/*
 * Keeps one profile as a single encrypted string. Each setter decrypts it, parses the
 * caret-separated fields into a ProfileData, changes a field and writes it back through saveState.
 * The results field is a string of 1 and 0 marks, which appendResult and setProgress trim to the
 * last 100 characters. Progress, level, wins and fullness are all read from freshly decrypted
 * data. importState accepts the same caret-joined text that toString produces.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class StateStore {

    /**
     * saveState and loadState both use this key.
     */
    public static String getKey() {
        return "<encryption-key>";
    }
    /**
     * Ciphertext of the caret-joined profile, and the only place the profile data is held.
     */
    public String encryptedState;
    public Bitmap image;

    /**
     * Starts from an encrypted default ProfileData, so there is state to decrypt from the start.
     */
    public StateStore() {
        saveState(new ProfileData());
    }

    public void saveState(ProfileData data) {
        // The field order here must match the indices in loadState and importState and the order
        // in toString. A caret inside any text field shifts every later field when the text is
        // parsed.
        String rawData = "" +
                data.id + "^" +
                data.token + "^" +
                data.accountId + "^" +
                data.name + "^" +
                data.sex + "^" +
                data.avatarId + "^" +
                data.avatarUrl + "^" +
                data.fotoType + "^" +
                data.results + "^" +
                data.wins + "^" +
                data.money + "^" +
                data.vip + "^" +
                data.deviceId + "^" +
                data.message + "^" +
                data.flagged + "^" +
                data.city + "^" +
                data.job;
        // If encryption fails, the stack trace is printed and the previous encryptedState is kept.
        try {
            encryptedState = CryptoUtil.encrypt(getKey(), rawData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ProfileData loadState() {
        // If decryption fails, rawData stays empty and the parse leaves every field of data at its
        // default.
        String rawData = "";
        ProfileData data = new ProfileData();
        try {
            rawData = CryptoUtil.decrypt(getKey(), encryptedState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<String> fields = BitmapDecoder.split(rawData, "^");

        // All fields share one try block, so a parse error stops at that field. Earlier fields
        // keep their parsed values and later ones keep their defaults.
        try {
            if (fields.size() >= 1) {
                data.id = Long.valueOf(fields.get(0));
            }
            if (fields.size() >= 2) {
                data.token = fields.get(1);
            }
            if (fields.size() >= 3) {
                data.accountId =  Long.valueOf(fields.get(2));
            }
            if (fields.size() >= 4) {
                data.name = fields.get(3);
            }
            if (fields.size() >= 5) {
                data.sex = Integer.valueOf(fields.get(4));
            }
            if (fields.size() >= 6) {
                data.avatarId = Integer.valueOf(fields.get(5));
            }
            if (fields.size() >= 7) {
                data.avatarUrl = fields.get(6);
            }
            if (fields.size() >= 8) {
                data.fotoType = Integer.valueOf(fields.get(7));
            }
            if (fields.size() >= 9) {
                data.results = fields.get(8);
            }
            if (fields.size() >= 10) {
                data.wins = Long.valueOf(fields.get(9));
            }
            if (fields.size() >= 11) {
                data.money = Long.valueOf(fields.get(10));
            }
            if (fields.size() >= 12) {
                data.vip = Integer.valueOf(fields.get(11));
            }
            if (fields.size() >= 13) {
                data.deviceId = fields.get(12);
            }
            if (fields.size() >= 14) {
                data.message = fields.get(13);
            }
            if (fields.size() >= 15) {
                data.flagged = Integer.valueOf(fields.get(14));
            }
            if (fields.size() >= 16) {
                data.city = fields.get(15);
            }
            if (fields.size() >= 17) {
                data.job = fields.get(16);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Appends 1 for strong or 0 otherwise, then keeps only the last 100 marks. Example: 100 stored
     * marks plus one makes 101, so the oldest mark is dropped.
     */
    public void appendResult(boolean isStrong) {
        String result = loadState().results + (isStrong ? "1" : "0");
        if (result.length() > 100) {
            result = result.substring(result.length() - 100, result.length());
        }
        if (result.length() > 100) {
            result = result.substring(result.length() - 100, result.length());
        }

        // Loads a fresh copy of the profile to write the new results into.
        ProfileData data = loadState();
        data.results = result;
        saveState(data);
    }

    /**
     * Accepts exactly 17 caret-separated fields in saveState order. Any other count, or a number
     * that fails to parse, returns false and leaves the stored state unchanged.
     */
    public boolean importState(String encodedState) {
        ArrayList<String> fields = BitmapDecoder.split(encodedState, "^");
        if (fields.size() != 17) {
            return false;
        }
        try {
            ProfileData data = new ProfileData();
            data.id = Long.valueOf(fields.get(0));
            data.token = fields.get(1);
            data.accountId =  Long.valueOf(fields.get(2));
            data.name = fields.get(3);
            data.sex = Integer.valueOf(fields.get(4));
            data.avatarId = Integer.valueOf(fields.get(5));
            data.avatarUrl = fields.get(6);
            data.fotoType = Integer.valueOf(fields.get(7));
            data.results = fields.get(8);
            data.wins = Long.valueOf(fields.get(9));
            data.money = Long.valueOf(fields.get(10));
            data.vip = Integer.valueOf(fields.get(11));
            data.deviceId = fields.get(12);
            data.message = fields.get(13);
            data.flagged = Integer.valueOf(fields.get(14));
            data.city = fields.get(15);
            data.job = fields.get(16);
            saveState(data);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the share of characters other than 0 as a whole percent, rounded down. Example: 37
     * ones in 100 marks give 37, and 2 in 3 give 66. An empty results string gives 0.
     */
    public int getProgressPercent() {
        String results = loadState().results;
        int total = results.length();
        int strong = results.replace("0", "").length();
        if (total == 0 || strong == 0) {
            return 0;
        }
        return 100 * strong / total;
    }

    public int getLevel() {
        return loadState().vip;
    }

    public long getWins() {
        return loadState().wins;
    }

    public boolean isFull() {
        // Full once results hold at least 100 marks, the length appendResult and setProgress trim
        // to.
        return loadState().results.length() >= 100;
    }

    /**
     * flagged becomes 1 when any of name, city, job or message holds a bad word, and 0 otherwise.
     */
    public void updateStatus() {
        boolean badName = BitmapDecoder.hasBadWord(loadState().name);
        boolean badCity = BitmapDecoder.hasBadWord(loadState().city);
        boolean badJob = BitmapDecoder.hasBadWord(loadState().job);
        boolean badMessage = BitmapDecoder.hasBadWord(loadState().message);
        // Each check above decrypts the state separately; this last load provides the copy that is
        // written back.
        ProfileData data = loadState();
        data.flagged = (badName || badCity || badJob || badMessage) ? 1 : 0;
        saveState(data);
    }

    public void setFotoType(int fotoType) {
        ProfileData data = loadState();
        data.fotoType = fotoType;
        saveState(data);
    }

    /**
     * Clamps progress to the range 0 to 100 and rewrites results as that many 1s preceded by 0s,
     * 100 marks in total. Example: 30 gives seventy 0s followed by thirty 1s, which
     * getProgressPercent reads back as 30.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }

        ProfileData data = loadState();

        String result = "";
        for (int i = 0; i < progress; i++) {
            result += "1";
        }
        if (result.length() < 100) {
            int missing = 100 - result.length();
            for (int i = 0; i < missing; i++) {
                result = "0" + result;
            }
        }
        if (result.length() > 100) {
            result = result.substring(result.length() - 100, result.length());
        }
        data.results = result;
        saveState(data);
    }

    @Override
    public String toString() {
        // Decrypts the state and joins it in saveState's field order, giving text that importState
        // accepts.
        ProfileData data = loadState();
        return "" +
                data.id + "^" +
                data.token + "^" +
                data.accountId + "^" +
                data.name + "^" +
                data.sex + "^" +
                data.avatarId + "^" +
                data.avatarUrl + "^" +
                data.fotoType + "^" +
                data.results + "^" +
                data.wins + "^" +
                data.money + "^" +
                data.vip + "^" +
                data.deviceId + "^" +
                data.message + "^" +
                data.flagged + "^" +
                data.city + "^" +
                data.job;
    }

}
