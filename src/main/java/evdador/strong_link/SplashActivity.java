package evdador.strong_link;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.ActivityHelper;
import unnamed.AppServices;

public class SplashActivity extends Activity {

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
        AppServices.getGames().setActivity(this.activity);
        AppServices.getGames().callbacks.listeners.add(this);

        SharedPreferences prefs = getSharedPreferences("SETTINGS", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("act_popit", 3);
        editor.commit();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.running = false;
    }
}
