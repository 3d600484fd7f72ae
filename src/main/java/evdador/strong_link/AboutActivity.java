/*
 * Shows the about layout full screen; the close handler plays the back sound and finishes.
 */
package evdador.strong_link;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.ActivityHelper;

/**
 * A plain screen that says what the app is.
 */
public class AboutActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Runs after setContentView so the window's decor view already exists when the helper sets
        // its flags.
        ActivityHelper.setup(this);
    }

    public void k_about_close(View v) {
        Audio.getInstance().playSound("sBack");
        finish();
    }
}
