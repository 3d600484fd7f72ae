/*
 * Lets the user pick one of three options, stored as "VED" in the "SETTINGS" preferences. Each
 * k_ved handler greys its button, commits the value 1, 2 or 3, calls Audio.setVoice, plays a click
 * and closes the screen. onCreate must run first because it assigns prefs, which the handlers
 * dereference.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ActivityHelper;

public class VedActivity extends Activity {

    public SharedPreferences prefs;

    public void k_ved1(View view) {
        Button b_ved1 = (Button) findViewById(R.id.b_ved1);
        b_ved1.setBackgroundResource(R.drawable.buttongrey);
        b_ved1.setTextColor(Color.parseColor("#ffffff"));

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("VED", "1");
        // commit() writes synchronously, so the value is stored before setVoice is called and the
        // activity finishes.
        ed.commit();

        Audio.getInstance().setVoice();

        Audio.getInstance().playSound("sButton");
        finish();
    }

    public void k_ved2(View view) {
        Button b_ved2 = (Button) findViewById(R.id.b_ved2);
        b_ved2.setBackgroundResource(R.drawable.buttongrey);
        b_ved2.setTextColor(Color.parseColor("#ffffff"));

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("VED", "2");
        ed.commit();

        Audio.getInstance().setVoice();

        Audio.getInstance().playSound("sButton");
        finish();
    }

    public void k_ved3(View view) {
        Button b_ved3 = (Button) findViewById(R.id.b_ved3);
        b_ved3.setBackgroundResource(R.drawable.buttongrey);
        b_ved3.setTextColor(Color.parseColor("#ffffff"));

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("VED", "3");
        ed.commit();

        Audio.getInstance().setVoice();

        Audio.getInstance().playSound("sButton");
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ved);
        ActivityHelper.setup(this);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ved1);
        // A scaleX of -1 mirrors the ved1 layout horizontally, including its children.
        ll.setScaleX(-1);

        prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
    }
}
