/*
 * Persists a profile to local files. The text form of a Prof is encrypted with a fixed key through
 * MyCrypto and stored as one UTF string, while the photo is stored as a separate PNG file. Each
 * public save or load wraps a single attempt in a retry loop of up to three tries and returns
 * whether the last attempt succeeded. Failures are caught and printed rather than thrown.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.comm.MyCrypto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ProfFile {

    /**
     * Upper bound on attempts. For example, a first failure followed by a second success stops the
     * loop with count 2 and returns true.
     */
    private final int LOAD_SAVE_ATTEPTS_COUNT = 3;

    private String keyWord;

    public ProfFile() {
        // The key is built once per instance and reused for every encrypt and decrypt. Because
        // getKey always returns the same text, files written by one instance decrypt with another.
        keyWord = getKey();
    }

    public boolean saveProfData(Prof p, String fileName) {
        if (p != null) {
            boolean b;
            int count = 0;
            do {
                b = save_ProfData(p, fileName);
                count++;
            } while (!b && count < LOAD_SAVE_ATTEPTS_COUNT);
            return b;
        } else {
            return false;
        }
    }

    public boolean loadProfData(Prof p, String fileName) {
        // A null argument is replaced by a local Prof, so in that case the loaded data does not
        // reach the caller.
        if (p == null) p = new Prof();
        boolean b;
        int count = 0;
        do {
            b = load_ProfData(p, fileName);
            count++;
        } while (!b && count < LOAD_SAVE_ATTEPTS_COUNT);
        return b;
    }

    public boolean saveProfFoto(Prof p, String fileName) {
        if (p != null) {
            boolean b;
            int count = 0;
            do {
                b = saveFoto(p.getFoto(), fileName);
                count++;
            } while (!b && count < LOAD_SAVE_ATTEPTS_COUNT);
            return b;
        } else {
            return false;
        }
    }

    public boolean loadProfFoto(Prof p, String fileName) {
        if (p == null) p = new Prof();
        boolean b;
        int count = 0;
        do {
            b = load_ProfFoto(p, fileName);
            count++;
        } while (!b && count < LOAD_SAVE_ATTEPTS_COUNT);
        return b;
    }

    /**
     * Concatenates fixed fragments into the key string passed to MyCrypto.
     */
    private String getKey() {
        String s = "";
        s += "xT";
        s += "0L";
        s += "s#";
        s += "g*";
        s += "2W";
        s += "As";
        s += "r%";
        s += "6G";
        return s;
    }

    private boolean save_ProfData(Prof p, String fileName) {
        boolean saved = false;
        File f;
        RandomAccessFile ras;
        try {
            f = new File(fileName);
            // Deleting and recreating the file matters because RandomAccessFile in rw mode does
            // not truncate. Without it, a shorter new record would leave bytes of the old one
            // after it.
            if (f.exists()) f.delete();
            f.createNewFile();
            ras = new RandomAccessFile(f, "rw");
            String s = p.toString();
            String encrypted = MyCrypto.encrypt(keyWord, s);
            // writeUTF stores a two-byte length followed by modified UTF-8. The encrypted text
            // must therefore fit in 65535 bytes, or an exception ends the attempt.
            ras.writeUTF(encrypted);
            ras.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    public boolean load_ProfData(Prof p, String fileName) {
        boolean loaded = false;
        try (RandomAccessFile ras = new RandomAccessFile(fileName, "r")) {
            String encrypted = ras.readUTF();
            String text = MyCrypto.decrypt(keyWord, encrypted);
            // Success is whatever fromString reports for the decrypted text. A missing file, a
            // short read or a decrypt error is caught and yields false.
            loaded = p.fromString(text);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }

    private boolean save_ProfFoto(Prof p, String fileName) {
        return saveFoto(p.getFoto(), fileName);
    }

    public boolean load_ProfFoto(Prof p, String fileName) {
        Bitmap foto = loadFoto(fileName);
        p.setFoto(foto);
        return (foto != null);
    }

    private boolean saveFoto(Bitmap bitmap, String fileName) {
        boolean saved;
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // Writes lossless PNG; the quality value 100 is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }

    private Bitmap loadFoto(String fileName) {
        Bitmap foto;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            // decodeStream returns null for data it cannot decode, and load_ProfFoto turns that
            // into false.
            foto = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            foto = null;
        }
        return foto;
    }

}
