/*
 * Fills the name field from the stored profile and previews one bundled avatar, which the two
 * arrow handlers step through from 1 to 50 with wraparound. The confirm handler refuses a blank
 * name, writes the name and avatar number into the state store, puts the picture on the store,
 * then asks the profile manager to save both before closing.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityHelper;
import unnamed.AppServices;
import unnamed.AvatarProfileManager;
import unnamed.BitmapDecoder;
import unnamed.ProfileData;
import unnamed.StateStore;
import unnamed.StringCodec;

/**
 * The profile screen: the user types a name and picks one of the bundled avatars (ava/1..50).
 * Saving stores both on the device and on the server through the profile manager, then sets
 * PREF LINK "load_prof" so the menu shows the avatar spinner until the server answers.
 */
public class ProfActivity extends Activity {

    /**
     * Changed only in showAvatar after the asset opened, so a missing file keeps the previous
     * number and picture.
     */
    public int avatarId;
    public Bitmap avatar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prof);
        ActivityHelper.setup(this);

        ProfileData data = AppServices.getStateStore().loadState();
        ((EditText) findViewById(R.id.prof_name)).setText(data.name);
        // A stored number outside 1..50, e.g. 0 or 51, falls back to 1 so the arrows start from a
        // real file.
        showAvatar(data.avatarId < 1 || data.avatarId > 50 ? 1 : data.avatarId);
    }

    public final void showAvatar(int id) {
        try (InputStream in = getAssets().open("ava/" + id + ".jpg")) {
            // The uncropped bitmap is kept for saving; only the preview gets the round crop.
            avatar = BitmapFactory.decodeStream(in);
            avatarId = id;
            ((ImageView) findViewById(R.id.prof_ava)).setImageBitmap(BitmapDecoder.decode(avatar));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void k_prof_l(View v) {
        Audio.getInstance().playSound("sFlipSmall");
        // From 1 the left arrow wraps to 50, and from 50 the right arrow wraps to 1.
        showAvatar(avatarId == 1 ? 50 : avatarId - 1);
    }

    public void k_prof_r(View v) {
        Audio.getInstance().playSound("sFlipSmall");
        showAvatar(avatarId == 50 ? 1 : avatarId + 1);
    }

    public void k_prof_ok(View v) {
        // Trimmed after encoding; a blank result shows the toast and returns before any sound or
        // save.
        String name = StringCodec.encode(((EditText) findViewById(R.id.prof_name)).getText().toString()).trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Введите имя", Toast.LENGTH_SHORT).show();
            return;
        }
        Audio.getInstance().playSound("sButton");

        StateStore state = AppServices.getStateStore();
        ProfileData data = state.loadState();
        data.name = name;
        data.avatarId = avatarId;
        data.fotoType = 0;
        state.saveState(data);
        // The picture goes on the store before saveAvatarImage and saveProfile are called.
        state.image = avatar;

        AvatarProfileManager profileManager = AppServices.getInstance().profileManager;
        profileManager.saveAvatarImage();
        profileManager.saveProfile();

        SharedPreferences.Editor editor = getSharedPreferences("PREF", MODE_PRIVATE).edit();
        editor.putString("LINK", "load_prof");
        // commit writes synchronously, so the flag is stored before this screen finishes.
        editor.commit();
        finish();
    }
}
