package unnamed;

import evdador.strong_link.Menu2Activity;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

public final class VipCodeActivator
{
    public Menu2Activity activity;

    public ConsentUploader workerThread;

    public String command;

    public NetworkTask task;

    public String randomKey1;

    public String randomKey2;

    public String randomKey3;

    public ArrayList holders;

    public String encryptionKey;

    public String sessionId;

    public String vipCode;

    public final void sendRequest(final String sth)
    {
        try
        {
            final String[] params = new String[] {"http://shop.example/vipshop/vipshop.php?p=" + URLEncoder.encode(  CryptoUtils.encrypt(encryptionKey, sth), "utf-8")};
            task = null;
            final NetworkTask net = new NetworkTask(4,this);
            task = net;
            task.execute(params);
            workerThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void handleActivationResult(final int state, final String code)
    {
        for(java.util.Iterator it = holders.iterator(); it.hasNext(); ) {
            final ActivityHolder holder = (ActivityHolder) it.next();
            final Menu2Activity menu = holder.activity;

            if (state == 0)
            {
                final VipCodeActivator activator = (VipCodeActivator) AdLoadCallback.getInstance().activator;

                activator.command = "activateVipCode";
                activator.vipCode = code;
                activator.generateRandomKeys();

                String deviceId = Settings.Secure.getString(activator.activity.getContentResolver(), "android_id");
                if (deviceId == null) {
                    deviceId = "";
                }

                final String jsonEncoded = "{\"key1\":\"" + activator.randomKey1 +
                        "\",\"cmd\":\"activateVipCode\",\"ver\":\"" + String.valueOf(180201) +
                        "\",\"key2\":\"" + activator.randomKey2 + "\",\"data\":{\"vip_code\":\"" + code + "\",\""
                        + "id_device\":\"" + deviceId + "\"," + "\"info_device"
                        + "\":\"\",\"key3\":\"" + activator.randomKey3 + "\"}}";

                activator.sendRequest(jsonEncoded);

                final SharedPreferences.Editor editor = menu.getSharedPreferences("PREF",0).edit();
                editor.putString("LINK", "act_vip");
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
            menu.progressDialog.dismiss();
        }
    }

    public final void generateRandomKeys()
    {
        randomKey1 = String.valueOf(new SecureRandom().nextInt(999999999));
        randomKey2 = String.valueOf(new SecureRandom().nextInt(999999999));
        randomKey3 = String.valueOf(new SecureRandom().nextInt(999999999));
    }
}
