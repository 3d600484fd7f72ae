/*
 * Bundles several small callbacks in one class: the mode fixed at construction picks the static
 * helper each interface method delegates to, whether testing a Long or Double, applying window
 * insets, supplying a value or restoring a BundleValue from a Bundle. Every switch has a default
 * branch, so any mode reaches some helper through any interface. The static helpers raise
 * exceptions, two of them checked ones passed through rethrow undeclared.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.util.NoSuchElementException;

import yads.BundleCreator;
import yads.BundleValue;
import yads.BundledEntry;
import yads.BundledFormat;
import yads.BundledGroup;
import yads.BundledParams;
import yads.BundledRecord;
import yads.BundledTrack;
import yads.DoubleRangeCheck;
import yads.DoubleValueCheck;
import yads.InsetsHandlers;
import yads.LongBoundCheck;
import yads.LongChecks;
import yads.LongLimitCheck;
import yads.LongRangeCheck;
import yads.LongValueCheck;
import yads.ParseFailureException;
import yads.ValueFactories;
import yads.ValuePredicate;

public final class ReflectiveDispatcher implements ValuePredicate, BundleCreator, WindowInsetsListener, ValueSupplier {


    /**
     * Modes 12 and 13 appear in onApplyWindowInsets, 27 in get, 2, 3, 4, 7 and 15 in fromBundle,
     * and the rest listed in test.
     */
    public final int mode;

    public ReflectiveDispatcher(int mode) {
        this.mode=mode;
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * For example, the prefix "mode " and value 7 give the message "mode 7 not supported".
     */
    public static void throwUnsupported(long value, String prefix) throws ParseFailureException {
        String message=new StringBuilder(prefix).append(value).append(" not supported").toString();
        throw new ParseFailureException(message, null, true, 1);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        String message=new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIOException(String message) {
        // The IOException is caught at once and handed to rethrow, so it leaves unchanged though
        // no throws clause is declared; throwParseFailure does the same.
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void throwParseFailure(String message, Exception cause) {
        try {
            throw new ParseFailureException(message, cause, true, 1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void throwIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    @Override
    public boolean test(Object obj) {
        boolean returnValue=false;
        // Modes 11, 17, 19, 20, 21 and 22 unbox the Long first, so a null argument throws
        // NullPointerException there; modes 0, 5, 18 and 25 pass the box on.
        switch(this.mode) {
            case 0:
                return LongValueCheck.test((Long)obj);

            case 1:
                return DoubleValueCheck.test((Double)obj);

            case 5:
                return LongRangeCheck.test((Long)obj);

            case 11:
                return LongLimitCheck.test(((Long)obj).longValue());

            case 17:
                return LongChecks.isInRange(((Long)obj).longValue());

            case 18:
                return LongChecks.isPermitted((Long)obj);

            case 19:
                return LongChecks.isAccepted(((Long)obj).longValue());

            case 20:
                return LongChecks.isAllowed(((Long)obj).longValue());

            case 21:
                return LongChecks.isSupported(((Long)obj).longValue());

            case 22:
                return LongChecks.isValid(((Long)obj).longValue());

            case 25:
                return LongBoundCheck.test((Long)obj);

            // Every unlisted mode, including those of the other interfaces, casts to Double, so a
            // Long argument here throws ClassCastException.
            default:
                returnValue=DoubleRangeCheck.test((Double)obj);

        }

        return returnValue;
    }

    @Override
    public InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
        switch(this.mode) {
            case 12:
                return InsetsHandlers.applyInsets(view,insets);

            case 13:
                return InsetsHandlers.applyInsetsVariant(view,insets);

            default:
                return InsetsHandlers.applyInsetsWithDefaults(view,insets);

        }
    }

    @Override
    public Object get() {
        Object value;
        switch(this.mode) {
            // Only mode 27 yields the variant; every other mode gets the default.
            case 27:
                value=ValueFactories.newVariant();
                break;
            default:
                value=ValueFactories.newDefault();
                break;
        }
        return value;
    }

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        switch(this.mode) {
            case 2:
                return BundledEntry.fromBundle(bundle);
            case 3:
                return BundledRecord.fromBundle(bundle);
            case 4:
                return BundledFormat.fromBundle(bundle);
            case 7:
                return BundledTrack.fromBundle(bundle);
            case 15:
                return BundledGroup.fromBundle(bundle);
            // Modes other than 2, 3, 4, 7 and 15 all restore BundledParams.
            default:
                return BundledParams.fromBundle(bundle);
        }
    }

    // Throws any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites and the erased cast leaves the throwable
        // as it is; it never returns, so callers write throw rethrow(...) only to end the path for
        // the compiler.
        throw (T) thrown;
    }
}
