package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Lets a text view shrink its text to fit, from 24 sp down to 16 sp in 1 sp steps (platform
 * auto-size, O_MR1 and later).
 */
public final class AutoSizeHelper {
    public static void enableAutoSize(TextView view) {
        view.setAutoSizeTextTypeUniformWithConfiguration(16, 24, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
