package unnamed;

import evdador.strong_link.Menu2Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * "Активировать" in Menu2Activity's code dialog: spends one of the act_popit attempts, shows the
 * progress dialog and sends "checkVipCode" for the entered code through the shared
 * VipCodeActivator. The reply (or the activator's timer) ends in handleActivationResult.
 */
public final class ActivationCodeListener implements DialogInterface.OnClickListener {
    public final Menu2Activity activity;
    public final EditText input;
    public final int kind;

    public ActivationCodeListener(Menu2Activity activity, EditText input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Menu2Activity menu = this.activity;
        menu.act_popit--;
        SharedPreferences.Editor editor = menu.settings.edit();
        editor.putInt("act_popit", menu.act_popit);
        editor.commit();

        menu.progressApp = new ProgressDialog(menu);
        menu.progressApp.setProgressStyle(0);
        menu.progressApp.setMessage("Проверка кода...");
        menu.progressApp.setCancelable(false);
        menu.progressApp.show();

        final String code = input.getText().toString();
        final VipCodeActivator activator = (VipCodeActivator) AdLoadCallback.getInstance().vipCodeActivator;
        activator.code = code;

        // sendRequest also starts the activator's timer.
        activator.sendRequest(activator.buildRequest("checkVipCode", code));
    }
}
