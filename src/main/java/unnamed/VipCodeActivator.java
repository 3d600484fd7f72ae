/*
 * Runs the VIP-code activation exchange with a shop server. buildRequest draws three fresh random
 * keys and builds a JSON text with the command, a fixed version number, the code and the device's
 * android_id. sendRequest encrypts that text with encryptionKey, URL-encodes it into the p
 * parameter of shopUrl, starts a NetworkTask and then the timeout timer. handleActivationResult
 * reports the outcome to each registered holder's Menu2Activity.
 */
package unnamed;

import evdador.strong_link.Menu2Activity;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.widget.Toast;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

public final class VipCodeActivator
{
    public Menu2Activity activity;

    public CountDownTimer timeoutTimer;

    public String command;

    public NetworkTask task;

    public String randomKey1;

    public String randomKey2;

    public String randomKey3;

    public ArrayList listeners;

    public String encryptionKey;

    public String sessionId;

    public String vipCode;

    // The code under check; request and response are reset by Menu2Activity, pendingCode by
    // NetworkTask when a reply arrives.
    public String code;

    public String request;

    public String response;

    public String pendingCode;

    /**
     * The VIP-code shop's address. The java system property strong_link.shop replaces it, e.g.
     * -Dstrong_link.shop=http://127.0.0.1:8082/vipshop/vipshop.php for a stand-in on this machine.
     */
    public static String shopUrl = System.getProperty("strong_link.shop", "http://shop.example/vipshop/vipshop.php");

    public final void sendRequest(final String sth)
    {
        try
        {
            final String[] params = new String[] {shopUrl + "?p=" + URLEncoder.encode(  CryptoUtil.encrypt(encryptionKey, sth), "utf-8")};
            task = null;
            final NetworkTask net = new NetworkTask(4,this);
            task = net;
            task.execute(params);
            timeoutTimer.start();
        }
        catch (Exception e)
        {
            // Failures in encryption, URL encoding or starting the task land here and are only
            // printed, so timeoutTimer is not started.
            e.printStackTrace();
        }
    }

    /**
     * Every holder in listeners handles the same state; the messages show 101 as a wrong
     * activation code, 102 as an already used code, 2 as no connection to the server, and any
     * other non-zero value as an error with its number.
     */
    public final void handleActivationResult(final int state, final String code)
    {
        for(java.util.Iterator it = listeners.iterator(); it.hasNext(); ) {
            final ActivityHolder holder = (ActivityHolder) it.next();
            final Menu2Activity menu = holder.activity;

            if (state == 0)
            {
                // On state 0 the shared activator from AdLoadCallback, not necessarily this
                // object, stores the code and sends an activateVipCode request; with several
                // holders this happens once for each.
                final VipCodeActivator activator = (VipCodeActivator) AdLoadCallback.getInstance().vipCodeActivator;

                activator.vipCode = code;
                activator.sendRequest(activator.buildRequest("activateVipCode", code));

                final SharedPreferences.Editor editor = menu.getSharedPreferences("PREF",0).edit();
                editor.putString("LINK", "act_vip");
                // commit writes synchronously, so LINK=act_vip is stored before the activity
                // finishes.
                editor.commit();

                menu.finish();
            }
            else if (state == 101)
            {
                Toast.makeText(menu, "Неверный код активации", 0).show();
            }
            else if (state == 102)
            {
                Toast.makeText(menu, "Этот код уже использован", 0).show();
            }
            else if (state == 2)
            {
                Toast.makeText(menu, "Нет связи с сервером", 0).show();
            }
            else
            {
                Toast.makeText(menu, "Ошибка код " + String.valueOf(state), 0).show();
            }
            // The progress dialog, if present, is dismissed whatever the state.
            if (menu.progressApp != null) menu.progressApp.dismiss();
        }
    }

    /** The shop's request for one command and code, under fresh random keys. */
    public final String buildRequest(final String cmd, final String code)
    {
        // Each call overwrites command and all three random keys from the previous request.
        command = cmd;
        generateRandomKeys();

        String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        // A missing android_id becomes an empty id_device value.
        if (deviceId == null) {
            deviceId = "";
        }

        // Values are concatenated without escaping, so quotes or backslashes in cmd, code or the
        // device id would break the JSON; info_device is always empty and key3 sits inside data,
        // e.g.
        // {"key1":"…","cmd":"activateVipCode","ver":"180201","key2":"…","data":{"vip_code":"…","id_device":"…","info_device":"","key3":"…"}}.
        return "{\"key1\":\"" + randomKey1 +
                "\",\"cmd\":\"" + cmd + "\",\"ver\":\"" + String.valueOf(180201) +
                "\",\"key2\":\"" + randomKey2 + "\",\"data\":{\"vip_code\":\"" + code + "\",\""
                + "id_device\":\"" + deviceId + "\"," + "\"info_device"
                + "\":\"\",\"key3\":\"" + randomKey3 + "\"}}";
    }

    public final void generateRandomKeys()
    {
        // The bound is exclusive, so each key is a decimal string from 0 to 999999998.
        randomKey1 = String.valueOf(new SecureRandom().nextInt(999999999));
        randomKey2 = String.valueOf(new SecureRandom().nextInt(999999999));
        randomKey3 = String.valueOf(new SecureRandom().nextInt(999999999));
    }
}
