package unnamed;

import evdador.strong_link.MessActivity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK button of MessActivity's input dialog: the entered text becomes the job (type 1), the city
 * (type 2) or the farewell message (type 3) and is shown in its field.
 */
public final class InputDialogListener implements DialogInterface.OnClickListener {
    public final MessActivity activity;
    public final int type;
    public final EditText input;

    public InputDialogListener(MessActivity activity, int type, EditText input) {
        this.activity = activity;
        this.type = type;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        if (type == 1) {
            activity.job = text;
            activity.jobText.setText(text);
        }
        if (type == 2) {
            activity.city = text;
            activity.cityText.setText(text);
        }
        if (type == 3) {
            activity.message = text;
            activity.messageText.setText(text);
        }
    }
}
