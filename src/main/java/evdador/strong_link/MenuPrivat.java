/*
 * Records the user's data-consent answer in the private "PREF" preferences under the key "LINK".
 * Accepting stores GDPR_ok and refusing stores GDPR_no; each of these also restyles its button and
 * starts a ConsentUploader. The back key stores GDPR_close and closes the screen. A separate
 * button opens the privacy policy page through a VIEW intent.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import unnamed.ActivityHelper;
import unnamed.ConsentUploader;

public class MenuPrivat extends Activity {

    public final void saveGdprChoice(boolean accepted) {
        SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (accepted) {
            editor.putString("LINK", "GDPR_ok");
        } else {
            editor.putString("LINK", "GDPR_no");
        }
        // commit writes synchronously, so the answer is already stored when ConsentUploader is
        // started on the next line.
        editor.commit();
        // Every tap starts a new uploader, so tapping twice starts two.
        new ConsentUploader(this).start();
    }

    public void k_no(View v) {
        Button btn = (Button) findViewById(R.id.mp_2);
        btn.setBackgroundResource(R.drawable.buttongrey);
        btn.setTextColor(Color.parseColor("#ffffff"));
        saveGdprChoice(false);
    }

    public void k_ok(View v) {
        Button btn = (Button) findViewById(R.id.mp_1);
        btn.setBackgroundResource(R.drawable.buttongreen);
        saveGdprChoice(true);
    }

    public void k_privat(View v) {
        Uri uri = Uri.parse("http://developer.example/privacy_policy.html");
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_privatpolice);
        ActivityHelper.setup(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Back overwrites any earlier answer with GDPR_close, and unlike the buttons it starts
            // no upload.
            editor.putString("LINK", "GDPR_close");
            editor.commit();
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
