package evdador.strong_link.jk.comm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

/**
 * Common helpers: splitting joined strings, random numbers, padding, the bad-word check and the
 * round crop of photos.
 */
public class Comm {

    private static final Random rnd = new Random();

    // Корни бранных слов (проверка по словам в нижнем регистре)
    private static final String[] MAT_IN_WORD = {"хуй", "хуя", "хуе", "хуё", "хуи", "пизд", "пидор", "пидар",
            "залуп", "гондон", "гандон", "мудак", "мудил", "шлюх", "блят", "бляд"};
    private static final String[] MAT_WORD_START = {"еб", "ёб", "заеб", "заёб", "выеб", "выёб", "наеб", "наёб",
            "уеб", "уёб", "проеб", "съеб", "отъеб", "долбоеб", "долбоёб", "бля", "сука", "суки", "суку"};

    /**
     * Splits s on the literal separator sep. Every field is kept, empty ones too, also leading and
     * trailing ("a||" gives "a", "", ""); an empty s gives an empty list.
     */
    public static ArrayList<String> MySplit(String s, String sep)
    {
        ArrayList<String> arr = new ArrayList<String>();

        if(s.length() == 0)
            return arr;

        int start = 0;
        int pos;
        while((pos = s.indexOf(sep, start)) >= 0)
        {
            arr.add(s.substring(start, pos));
            start = pos + sep.length();
        }
        arr.add(s.substring(start));

        return arr;
    }

    /**
     * Random number from min to max, both included.
     */
    public static int getRndOfRange(int min, int max)
    {
        return rnd.nextInt(max - min + 1) + min;
    }

    public static String getRepeatString(String s, int n)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < n; i++)
            sb.append(s);
        return sb.toString();
    }

    /**
     * Pads s on the left with pad up to len characters; a longer s keeps its last len characters.
     */
    public static String getNormalLenString(String s, int len, String pad)
    {
        while(s.length() < len)
            s = pad + s;

        if(s.length() > len)
            s = s.substring(s.length() - len);

        return s;
    }

    /**
     * True if the text holds a bad word.
     */
    public static boolean isMat(String s)
    {
        for(String word : s.toLowerCase().split("[^a-zа-яё]+"))
        {
            for(String m : MAT_IN_WORD)
                if(word.contains(m))
                    return true;

            for(String m : MAT_WORD_START)
                if(word.startsWith(m))
                    return true;
        }

        return false;
    }

    /**
     * The centred square of the bitmap cut to a circle, transparent outside.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap)
    {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);

        return output;
    }
}
