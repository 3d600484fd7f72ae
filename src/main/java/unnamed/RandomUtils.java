package unnamed;

import evdador.strong_link.jk.comm.Comm;

import java.util.Random;

public final class RandomUtils {
    private static final Random random = new Random();

    /** Uniform over min(a, b)..max(a, b), both ends included; (6, 1) gives 1..6. */
    public static int randomInt(int a, int b) {
        return Comm.getRndOfRange(Math.min(a, b), Math.max(a, b));
    }

    /** lo..lo+span-1; (4901, 100) gives 100..5000. */
    public static int nextInt(int span, int lo) {
        return random.nextInt(span) + lo;
    }

    /** A StringBuilder holding pre + v + suf. */
    public static StringBuilder startBuilder(int v, String pre, String suf) {
        return new StringBuilder().append(pre).append(v).append(suf);
    }
}
