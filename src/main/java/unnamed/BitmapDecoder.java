package unnamed;

import android.graphics.Bitmap;

import evdador.strong_link.jk.comm.Comm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's helpers that the jk twin keeps in Comm: the round crop of pictures, the literal split
 * of records, the bad-word test and a shuffled order.
 */
public final class BitmapDecoder {
    /** A round crop of the picture; null stays null. */
    public static Bitmap decode(Bitmap bitmap) {
        return bitmap == null ? null : Comm.getCroppedBitmap(bitmap);
    }

    /** Splits on the literal separator, keeping empty fields; "" gives an empty list. */
    public static ArrayList<String> split(String s, String sep) {
        return Comm.MySplit(s, sep);
    }

    /** True when the text holds a bad word. */
    public static boolean hasBadWord(String s) {
        return Comm.isMat(s);
    }

    /** count of the numbers 1..n in random order, e.g. (4, 4) gives a shuffle of 1, 2, 3, 4. */
    public static ArrayList<Integer> randomOrder(int n, int count) {
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 1; i <= n; i++) order.add(i);
        Collections.shuffle(order);
        return new ArrayList<>(order.subList(0, count));
    }
}
