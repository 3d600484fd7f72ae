/*
 * Thin wrappers over platform option, broadcast and unit-conversion calls, each forwarding its
 * arguments unchanged and returning whatever the platform call returns.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class CompatUtils
{
    public static ActivityOptions allowBackgroundActivityStart(final ActivityOptions activityOptions) {
        // These two wrappers differ only in the mode constant they pass; both return the options
        // object the platform setter hands back, so calls can be chained.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }
    
    public static ActivityOptions allowBackgroundActivityStartIfPossible(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }
    
    public static BroadcastOptions enableShareIdentity(final BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }
    
    public static void sendBroadcastWithOptions(final Context context, final Intent intent, final Bundle bundle) {
        // A null receiver permission means the broadcast is not restricted to receivers holding a
        // permission.
        context.sendBroadcast(intent, null, bundle);
    }
    
    public static float pxToDp(final float n, final DisplayMetrics displayMetrics) {
        // Converts a pixel value back to dp using the display density; at density 2.0, 100 px
        // gives 50.
        return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_DIP, n, displayMetrics);
    }
}
