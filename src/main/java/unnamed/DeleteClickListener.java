package unnamed;

import evdador.strong_link.MessActivity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive button of MessActivity's delete dialog: type 1 removes the greeting (job and city),
 * type 2 the farewell message, and shows the matching "add" panel again. The profile is only
 * written when the screen's OK is pressed.
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final MessActivity activity;
    public final int type;

    public DeleteClickListener(MessActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            activity.job = "";
            activity.city = "";
            activity.hiPanel.setVisibility(View.INVISIBLE);
            activity.addHiPanel.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            activity.message = "";
            activity.endPanel.setVisibility(View.INVISIBLE);
            activity.addEndPanel.setVisibility(View.VISIBLE);
        }
        dialog.cancel();
    }
}
