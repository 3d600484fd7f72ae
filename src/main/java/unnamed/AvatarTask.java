package unnamed;

import evdador.strong_link.MenuActivity;
import evdador.strong_link.R;

import android.view.View;

/**
 * Started once per menu after the profile photo has been refreshed: on the UI thread it hides the
 * avatar's spinner and shows the indicator that the profile is up to date.
 */
public final class AvatarTask extends Thread {
    public final MenuActivity activity;
    public final int kind;

    public AvatarTask(MenuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> {
            activity.findViewById(R.id.my_ava_progress).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.my_ava_ind).setVisibility(View.VISIBLE);
        });
    }
}
