package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window setup every screen runs after setContentView: full screen, with the status and navigation
 * bars hidden until the user swipes them in.
 */
public final class ActivityHelper {
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
