/*
 * Splash screen that prepares the question database and then opens the main menu. onCreate copies
 * base.ag from the assets into the app's files folder if it is not there yet, initialises
 * AppServices and registers this activity as a listener of the repository. When
 * onResultLoadAllQuests runs while the screen is still active, MenuActivity starts and the splash
 * finishes. onStop clears running, so a completion that arrives later no longer opens the menu.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import evdador.strong_link.jk.quest.IQuestQueuePoolListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ActivityHelper;
import unnamed.AppServices;

public class SplashActivity extends Activity implements IQuestQueuePoolListener {

    public SplashActivity activity;
    public boolean running = true;
    public boolean isReady = false;
    public boolean isLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ActivityHelper.setup(this);

        this.activity = this;
        // The question pool reads base.ag from the files folder: put it there before the pool starts.
        if (!getFileStreamPath("base.ag").exists()) {
            // try-with-resources closes both streams, even when the copy fails.
            try (InputStream in = getAssets().open("base.ag"); OutputStream out = new FileOutputStream(getFileStreamPath("base.ag"))) {
                byte[] buffer = new byte[8192];
                // The copy moves the file in 8192-byte chunks and stops when read returns -1 at
                // the end of the asset.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                // The failure is only printed, and startup continues.
                e.printStackTrace();
            }
        }
        // A pool built by an earlier start is loaded already and reports nothing more.
        this.isReady = AppServices.getInstance().repository != null;
        AppServices.getInstance().init(this.activity);
        AppServices.getInstance().repository.addListener(this);

        SharedPreferences prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This setting is written as 3 on every start of the splash screen, replacing any stored
        // value.
        editor.putInt("act_popit", 3);
        editor.commit();
        if (this.isReady) onResultLoadAllQuests();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.running = false;
    }

    @Override
    public final void onResultLoadQuestsChangeCount(int percent) {
    }

    @Override
    public final void onResultLoadAllQuests() {
        // Once onStop has run, completion does nothing, so the menu is not opened from a screen
        // that is no longer visible.
        if (this.running) {
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }
}
