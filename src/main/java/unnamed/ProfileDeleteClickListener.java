/*
 * Dialog button handler with two behaviours chosen by kind. Kind 0 assumes a Menu2Activity: it
 * deletes the stored profile files and the prof preference, creates a default profile, and records
 * "del_prof" under LINK. It then resets four display settings, cancels the dialog and finishes the
 * activity. Any other kind assumes a MessActivity and opens its input dialog with code 3 before
 * cancelling.
 */
package unnamed;

import evdador.strong_link.Menu2Activity;
import evdador.strong_link.MessActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;

public final class ProfileDeleteClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ProfileDeleteClickListener(Activity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AvatarProfileManager profileManager = AppServices.getInstance().profileManager;
                new File(profileManager.getProfilePath()).delete();
                Context context = profileManager.context;
                new File(context.getFileStreamPath("lib.dev").getPath()).delete();
                new File(context.getFileStreamPath("prof.png").getPath()).delete();
                // Removes the prof key from the prof.pref store reached through the file store's
                // context, completing the wipe of the old profile.
                profileManager.fileStore.context.getSharedPreferences("prof.pref", 0).edit().remove("prof").commit();
                // The default profile is created only after the files and entry above are removed,
                // so the deletions cannot wipe it.
                AppServices.getInstance().profileManager.createDefaultProfile();
                SharedPreferences prefs = ((Menu2Activity) activity).getSharedPreferences(
                        "PREF", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("LINK", "del_prof");
                editor.commit();

                SharedPreferences pref = ((Menu2Activity) this.activity).settings;
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("STYLE", "0");
                edit.putString("ONLYVK", "0");
                edit.putString("VOICE", "1");
                edit.putString("FLASH", "0");
                // commit writes synchronously, so the reset settings are stored before the
                // activity finishes.
                edit.commit();
                dialog.cancel();
                ((Menu2Activity) this.activity).finish();
                break;
            default:

                ((MessActivity) activity).showInputDialog(3);
                dialog.cancel();
                break;
        }
    }
}
