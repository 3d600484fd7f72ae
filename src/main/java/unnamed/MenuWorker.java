package unnamed;

import evdador.strong_link.GameActivity;
import evdador.strong_link.MenuActivity;
import evdador.strong_link.MenuPrivat;
import evdador.strong_link.R;

import android.content.Intent;
import android.view.View;

/**
 * The menu's background steps; the UI part runs on the UI thread, after the current step (such
 * as onResume) has finished. Kind 1: after the VK sign-in, show the avatar spinner until the
 * profile manager reports. Kind 2: open the privacy consent screen. Kind 3: wait for the 1000 ms
 * fade-out, then start the game at level menuType.
 */
public final class MenuWorker extends Thread {
    public final MenuActivity activity;
    public final int kind;

    public MenuWorker(MenuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
        activity.runOnUiThread(() -> {
            if (kind == 1) {
                activity.findViewById(R.id.my_ava_progress).setVisibility(View.VISIBLE);
            } else if (kind == 2) {
                activity.startActivity(new Intent(activity, MenuPrivat.class));
            } else if (kind == 3) {
                activity.startActivity(new Intent(activity, GameActivity.class).putExtra("level", activity.menuType));
            }
        });
    }
}
