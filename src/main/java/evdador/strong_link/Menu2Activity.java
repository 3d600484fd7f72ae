/*
 * Shows one of five menu screens (start, VIP, review, info and settings) in a single layout. It
 * picks the image, texts and visible buttons from the TypeMenu intent extra. Each of the five
 * button handlers then branches on the same menu_type: some open a web page or another activity,
 * some store a LINK value in the PREF preferences and finish, and the settings screen cycles
 * values in the SETTINGS preferences through toggleSetting, which also refreshes labels and
 * background. onCreate also resets the VipCodeActivator held by the AdLoadCallback singleton and
 * registers this activity with it. Pressed buttons turn grey and go back to yellow in onResume.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.ActivationCodeListener;
import unnamed.ActivationTimer;
import unnamed.ActivityHelper;
import unnamed.ActivityHolder;
import unnamed.AdLoadCallback;
import unnamed.AppServices;
import unnamed.ButtonAnimator;
import unnamed.CancelClickListener;
import unnamed.ProfileDeleteClickListener;
import unnamed.VipCodeActivator;

public class Menu2Activity extends Activity {

    /**
     * Which screen to build, taken from the TypeMenu extra. Every handler calls equals on it, so
     * it must not be null. A value matching no branch keeps the layout's default texts, and
     * presses only turn the button grey.
     */
    public String menu_type;
    /**
     * Price text for the VIP title. The literal "none" gives the plain title instead. It is read
     * only when menu_type is menu_vip, and there a missing extra would throw on equals.
     */
    public String realPrice;
    /**
     * Remaining activation-code attempts, reloaded in onCreate from the act_popit setting with 3
     * as the default. k_menu4 picks its dialog message for 3, 2, 1 or 0 and offers the activate
     * button only while the count is above 0. Any other value gets no message.
     */
    public int act_popit = 3;

    public ProgressDialog progressApp;
    /**
     * The SETTINGS preferences, where STYLE, VOICE, ONLYVK, FLASH and REVIEW are read and written.
     * LINK choices go to the separate PREF preferences instead.
     */
    public SharedPreferences settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_2);
        ActivityHelper.setup(this);

        TextView m2_title = (TextView) findViewById(R.id.m2_title);
        TextView m2_text = (TextView) findViewById(R.id.m2_text);
        ImageView m2_image = (ImageView) findViewById(R.id.m2_image);
        LinearLayout fon = (LinearLayout) findViewById(R.id.m2_fon);

        final Button m2_0 = (Button) findViewById(R.id.m2_0);
        final Button m2_1 = (Button) findViewById(R.id.m2_1);
        final Button m2_2 = (Button) findViewById(R.id.m2_2);
        final Button m2_3 = (Button) findViewById(R.id.m2_3);
        final Button m2_4 = (Button) findViewById(R.id.m2_4);

        // Either extra may be null. menu_type is dereferenced by every check below, while
        // realPrice is used only in the VIP branch.
        menu_type = getIntent().getStringExtra("TypeMenu");
        realPrice = getIntent().getStringExtra("realPrice");
        settings = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        act_popit = settings.getInt("act_popit", 3);

        // These are separate if statements, but menu_type can equal at most one of the strings, so
        // at most one branch runs.
        if (menu_type.equals("menu_start")) {
            m2_image.setImageResource(R.drawable.list_start);
            m2_title.setText("ДОБРО ПОЖАЛОВАТЬ!");
            m2_text.setText("Авторизуйтесь через ВКонтакте, чтобы играть от своего имени и со своей аватаркой, либо создайте новый профиль.\n\nЗапуская данное приложение, вы подтверждаете, что ознакомились с нашей политикой конфиденциальности.");
            m2_2.setText("СОЗДАТЬ ПРОФИЛЬ");
            m2_3.setText("ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ");
            m2_4.setText("ПОЛИТИКА КОНФИДЕНЦИАЛЬНОСТИ");
            // INVISIBLE rather than GONE keeps the space of the hidden buttons, so the shown
            // buttons stay where the layout puts them.
            m2_0.setVisibility(View.INVISIBLE);
            m2_1.setVisibility(View.INVISIBLE);
            m2_2.setVisibility(View.VISIBLE);
            m2_3.setVisibility(View.VISIBLE);
            m2_4.setVisibility(View.VISIBLE);
        }

        if (menu_type.equals("menu_vip")) {
            m2_image.setImageResource(R.drawable.list_vip);
            // Any value other than "none" is appended to the price prefix. For example, a
            // realPrice of 99 gives the prefix followed by 99.
            if (realPrice.equals("none")) {
                m2_title.setText("VIP-СТАТУС");
            } else {
                m2_title.setText("Цена сегодня " + realPrice);
            }
            m2_text.setText("VIP-статус - это солидно! Приобретающие этот статус, имеют ряд привилегий:" +
                    "\n1) Играйте без рекламы" +
                    "\n2) Влияйте на итоги голосования! Ваш голос будет приоритетным" +
                    "\n3) Выбирайте оформление игры!" +
                    "\n4) Выделяйтесь! Ваш профиль будет выделен цветом и надписью VIP");
            fon.setBackgroundResource(R.drawable.fon_buyvip);
            m2_2.setText("КУПИТЬ В GOOGLE PLAY");
            m2_3.setText("КУПИТЬ НА САЙТЕ");
            m2_4.setText("АКТИВИРОВАТЬ КОД");
            m2_0.setVisibility(View.INVISIBLE);
            m2_1.setVisibility(View.INVISIBLE);
            m2_2.setVisibility(View.VISIBLE);
            m2_3.setVisibility(View.VISIBLE);
            m2_4.setVisibility(View.VISIBLE);
        }

        if (menu_type.equals("menu_review")) {
            m2_image.setImageResource(R.drawable.list_review);
            m2_title.setText("ВАМ НРАВИТСЯ ИГРА?");
            m2_text.setText("Друзья!\nПоставьте свою оценку игре в Google Play. Нам это очень важно!\nСпасибо!");
            m2_2.setText("ПОСТАВИТЬ ОЦЕНКУ");
            m2_3.setText("В ДРУГОЙ РАЗ");
            m2_0.setVisibility(View.INVISIBLE);
            m2_1.setVisibility(View.INVISIBLE);
            m2_2.setVisibility(View.VISIBLE);
            m2_3.setVisibility(View.VISIBLE);
            // The review screen uses only m2_2 and m2_3, so m2_4 is hidden here, while the start
            // and VIP screens show it.
            m2_4.setVisibility(View.INVISIBLE);
        }

        if (menu_type.equals("menu_info")) {
            m2_image.setImageResource(R.drawable.list_info);
            m2_title.setText("ИНФОРМАЦИЯ");
            m2_text.setText("Друзья! Вступайте в нашу группу ВКонтакте. Общайтесь с разработчиками и другими участниками игры. Вместе мы создадим лучшую игру \"Сильное звено\"" +
                    "\n\nТакже вы можете ознакомиться с подробным описанием правил игры и найти многие ответы на ваши вопросы в разделе \"F.A.Q.\"");
            m2_0.setText("МЫ В КОНТАКТЕ");
            m2_1.setText("ПРАВИЛА ИГРЫ");
            m2_2.setText("F.A.Q.");
            m2_3.setText("ПОЛИТИКА КОНФИДЕНЦИАЛЬНОСТИ");
            m2_4.setText("ОБ ИГРЕ");
            m2_0.setVisibility(View.VISIBLE);
            m2_1.setVisibility(View.VISIBLE);
            m2_2.setVisibility(View.VISIBLE);
            m2_3.setVisibility(View.VISIBLE);
            m2_4.setVisibility(View.VISIBLE);
        }

        if (menu_type.equals("menu_settings")) {
            m2_image.setImageResource(R.drawable.list_settings);
            m2_title.setText("НАСТРОЙКИ");
            m2_text.setText("Этот раздел поможет настроить вам внешний вид оформления игры, настроить звук, включить оповещение в игре при вашем ходе или удалить профиль." +
                    "\n\nНекоторые настройки доступны только VIP-игрокам");
            // Only m2_4 gets fixed text on the settings screen. The other four labels come from
            // the stored values through toggleSetting.
            m2_4.setText("УДАЛИТЬ ПРОФИЛЬ");
            m2_0.setVisibility(View.VISIBLE);
            m2_1.setVisibility(View.VISIBLE);
            m2_2.setVisibility(View.VISIBLE);
            m2_3.setVisibility(View.VISIBLE);
            m2_4.setVisibility(View.VISIBLE);
            // "0" matches none of the toggle branches, so this call only fills the four labels and
            // the background from the current settings without changing them.
            toggleSetting("0");
        }

        // ***Внешний вид фона
        settings = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // Applies the stored style to the outer background for every menu type. A STYLE other than
        // 0, VIP or MATERIAL leaves the layout's own background.
        LinearLayout fon2 = (LinearLayout) findViewById(R.id.fon);
        if (settings.getString("STYLE", "0").equals("0")) {
            fon2.setBackgroundResource(R.drawable.fon);
        }
        if (settings.getString("STYLE", "0").equals("VIP")) {
            fon2.setBackgroundResource(R.drawable.fon_vip);
        }
        if (settings.getString("STYLE", "0").equals("MATERIAL")) {
            fon2.setBackgroundResource(R.drawable.fon_material);
        }

        // Set up the shared code activator (made once) and register this screen as its listener
        AdLoadCallback callback = AdLoadCallback.getInstance();
        // Reuses the activator already held by the singleton, or makes a new one. It then replaces
        // the listener list and clears the code, request and response strings, so listeners added
        // by an earlier screen are dropped.
        VipCodeActivator activator = callback.vipCodeActivator != null ? (VipCodeActivator) callback.vipCodeActivator : new VipCodeActivator();
        activator.listeners = new ArrayList<>();
        activator.code = "";
        activator.request = "";
        activator.response = "";
        activator.activity = this;
        activator.encryptionKey = "<SECRET_KEY_ONE>";
        activator.sessionId = "<SECRET_KEY_TWO>";
        // Any running timeout timer is cancelled before a new ActivationTimer replaces it, so the
        // old countdown stops instead of running on against the reset state.
        CountDownTimer timer = activator.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
        activator.timeoutTimer = new ActivationTimer(activator);
        callback.vipCodeActivator = activator;
        // Read back through the singleton. After the assignment above, this is the same object as
        // activator.
        VipCodeActivator callback2 = (VipCodeActivator) AdLoadCallback.getInstance().vipCodeActivator;

        ActivityHolder dataHolder = new ActivityHolder(this);
        // Because the list was just replaced, the ActivityHolder wrapping this activity becomes
        // the only listener.
        callback2.listeners.add(dataHolder);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Sets all five buttons back to yellow with dark text. This undoes the grey pressed look a
        // handler set before a browser or another activity took the foreground.
        Button m2_0 = (Button) findViewById(R.id.m2_0);
        Button m2_1 = (Button) findViewById(R.id.m2_1);
        Button m2_2 = (Button) findViewById(R.id.m2_2);
        Button m2_3 = (Button) findViewById(R.id.m2_3);
        Button m2_4 = (Button) findViewById(R.id.m2_4);

        m2_0.setBackgroundResource(R.drawable.buttonyellow);
        m2_0.setTextColor(Color.parseColor("#2c2c2a"));
        m2_1.setBackgroundResource(R.drawable.buttonyellow);
        m2_1.setTextColor(Color.parseColor("#2c2c2a"));
        m2_2.setBackgroundResource(R.drawable.buttonyellow);
        m2_2.setTextColor(Color.parseColor("#2c2c2a"));
        m2_3.setBackgroundResource(R.drawable.buttonyellow);
        m2_3.setTextColor(Color.parseColor("#2c2c2a"));
        m2_4.setBackgroundResource(R.drawable.buttonyellow);
        m2_4.setTextColor(Color.parseColor("#2c2c2a"));
    }

    /**
     * Each k_menuN handler greys its own button, plays "sButton", then acts according to menu_type.
     * Types with no branch only get the grey press.
     */
    public void k_menu0(View view) {
        Button m2_0 = (Button) findViewById(R.id.m2_0);
        m2_0.setBackgroundResource(R.drawable.buttongrey);
        m2_0.setTextColor(Color.parseColor("#ffffff"));
        Audio.getInstance().playSound("sButton");

        // Info opens the community page with ACTION_VIEW. The button stays grey until onResume
        // runs on return.
        if (menu_type.equals("menu_info")) {
            Uri address = Uri.parse("http://vk.com/example_studio");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);
        }

        // In settings the buttons animate and STYLE moves on. toggleSetting shows the new label
        // and background at once.
        if (menu_type.equals("menu_settings")) {
            animateButtons();
            toggleSetting("STYLE");
        }
    }

    public void k_menu1(View view) {
        Button m2_1 = (Button) findViewById(R.id.m2_1);
        m2_1.setBackgroundResource(R.drawable.buttongrey);
        m2_1.setTextColor(Color.parseColor("#ffffff"));
        Audio.getInstance().playSound("sButton");

        // Info opens the rules page in a browser.
        if (menu_type.equals("menu_info")) {
            Uri address = Uri.parse("http://vk.com/page-100000000_10000001");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);

            }

        // Settings cycles the sound mode. See the VOICE branch in toggleSetting.
        if (menu_type.equals("menu_settings")) {
            animateButtons();
            toggleSetting("VOICE");
        }
    }

    public void k_menu2(View view) {
        Button m2_2 = (Button) findViewById(R.id.m2_2);
        m2_2.setBackgroundResource(R.drawable.buttongrey);
        m2_2.setTextColor(Color.parseColor("#ffffff"));
        Audio.getInstance().playSound("sButton");

        // Start screen: stores "prof" under LINK and closes. commit writes synchronously, so the
        // value is saved before finish.
        if (menu_type.equals("menu_start")) {
            SharedPreferences.Editor editor = getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
            editor.putString("LINK", "prof");
            editor.commit();
            finish();
        }

        if (menu_type.equals("menu_info")) {

            Uri address = Uri.parse("http://vk.com/page-100000000_10000002");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);

        }

        // Settings flips the ONLYVK option, which only works with a nonzero profile id.
        if (menu_type.equals("menu_settings")) {
            animateButtons();
            toggleSetting("ONLYVK");
        }

        // VIP screen: stores "vip" under LINK and closes. No purchase is started in this class.
        if (menu_type.equals("menu_vip")) {
            SharedPreferences.Editor editor = getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
            editor.putString("LINK", "vip");
            editor.commit();
            finish();
        }

        // Review screen: opens the store listing, stores REVIEW as -1 and closes.
        if (menu_type.equals("menu_review")) {

            Uri address = Uri.parse("https://play.google.com/store/apps/details?id=example.strong_link");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("REVIEW", "-1");
            editor.commit();
            finish();
        }
    }

    public void k_menu3(View view) {
        Button m2_3 = (Button) findViewById(R.id.m2_3);
        m2_3.setBackgroundResource(R.drawable.buttongrey);
        m2_3.setTextColor(Color.parseColor("#ffffff"));
        Audio.getInstance().playSound("sButton");

        // Start screen: stores "vk" under LINK and closes, in the same way as the "prof" choice.
        if (menu_type.equals("menu_start")) {
            SharedPreferences.Editor editor = getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
            editor.putString("LINK", "vk");
            editor.commit();
            finish();
        }

        if (menu_type.equals("menu_info")) {

            Uri address = Uri.parse("http://studio.example/strong_link/privacy_policy.html");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);

        }

        // VIP screen: opens the purchase site and leaves this screen open.
        if (menu_type.equals("menu_vip")) {
            Uri address = Uri.parse("https://studio.example/purchase.html");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);
        }

        if (menu_type.equals("menu_settings")) {
            animateButtons();
            toggleSetting("FLASH");
        }

        // "Later" choice: REVIEW steps from 0 to 1 when wins exceed 5, and from 1 to 2 when wins
        // exceed 20. Both checks read the stored value, not the pending edit, so one press moves
        // at most one step. With REVIEW 0 and 25 wins it becomes 1, and only a later press makes
        // it 2.
        if (menu_type.equals("menu_review")) {

            try {
                SharedPreferences.Editor editor = settings.edit();
                if (settings.getString("REVIEW", "0").equals("0")) {
                    if (AppServices.getInstance().getProfile().wins > 5) {
                        editor.putString("REVIEW", "1");
                    }
                }
                if (settings.getString("REVIEW", "0").equals("1")) {
                    if (AppServices.getInstance().getProfile().wins > 20) {
                        editor.putString("REVIEW", "2");
                    }
                }
                editor.commit();
            } catch (Exception ignored) {                }

            // Closes even when the profile lookup threw, in which case the catch skipped the
            // commit and nothing was saved.
            finish();
        }
    }

    public void k_menu4(View view) {

        Button m2_4 = (Button) findViewById(R.id.m2_4);
        m2_4.setBackgroundResource(R.drawable.buttongrey);
        m2_4.setTextColor(Color.parseColor("#ffffff"));
        Audio.getInstance().playSound("sButton");

        // Start screen: opens the privacy policy without finishing, so the user comes back to the
        // same choices.
        if (menu_type.equals("menu_start")) {
            Uri address = Uri.parse("http://studio.example/strong_link/privacy_policy.html");
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLinkIntent);
        }

        // Info screen: opens AboutActivity as a new screen on top of this one.
        if (menu_type.equals("menu_info")) {
            Intent intent = new Intent();
            intent.setClass(this, AboutActivity.class);
            startActivity(intent);

        }

        if (menu_type.equals("menu_settings")) {
            animateButtons();

            String message = "";
            // A nonzero profile id picks the text saying the profile can be restored by signing in
            // with VK. Id 0 picks the warning that it is lost for good.
            if (AppServices.getInstance().getProfile().id != 0) {
                message = "Ваш профиль будет удален с устройства. Но вы сможете его восстановить позже, авторизовавший под своей записью ВКонтакте";
            } else {
                message = "Внимание! Ваш профиль будет удален безвозвратно";
            }
            AlertDialog.Builder delete_dialog = new AlertDialog.Builder(this);
            // setCancelable(false) means only the delete or cancel button closes the dialog. Both
            // listeners get a code of 0.
            delete_dialog.setTitle("Удаление профиля")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Удалить профиль", new ProfileDeleteClickListener(this, 0))
                    .setNegativeButton("Отмена", new CancelClickListener(0));

            AlertDialog alert = delete_dialog.create();
            alert.show();
        }


        if (menu_type.equals("menu_vip")) {
            animateButtons();

            // Any vip other than 1 may enter a code, and 1 only gets a toast.
            if (AppServices.getInstance().getProfile().vip != 1) {

                AlertDialog.Builder code_dialog = new AlertDialog.Builder(this);
                final EditText editText_code = new EditText(this);
                code_dialog.setTitle("Введите ваш код активации:");

                // The message follows act_popit: 3 points to where a code can be bought, 2 and 1
                // show the attempts left, and 0 says none remain.
                if (act_popit == 3) {
                    code_dialog.setMessage("Код активации можно приобрести на нашем сайте studio.example");
                }
                if (act_popit == 2) {
                    code_dialog.setMessage("Осталось 2 попытки");
                }
                if (act_popit == 1) {
                    code_dialog.setMessage("Осталась 1 попытка");
                }
                if (act_popit == 0) {
                    code_dialog.setMessage("Попытки ввода израсходованы");
                }


                code_dialog.setView(editText_code);

                // With no attempts left only Cancel is added, so ActivationCodeListener is never
                // attached and the typed code goes nowhere.
                if (act_popit > 0) {
                    code_dialog.setPositiveButton("Активировать", new ActivationCodeListener(this, editText_code, 0));
                }
                code_dialog.setNegativeButton("Отмена", new CancelClickListener(1));
                code_dialog.show();

            } else {
                // A vip of exactly 1 only shows a short toast saying the status is already active.
                Context context = getApplicationContext();
                CharSequence text = "VIP - статус уже активирован";
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and closes the screen. On the start screen it first
        // stores "exit" under LINK. All other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)  {
            if (menu_type.equals("menu_start")) {

                SharedPreferences.Editor editor = getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
                editor.putString("LINK", "exit");
                editor.commit();
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a ButtonAnimator over all five buttons. The settings and VIP branches call it before
     * they act.
     */
    public final void animateButtons() {
        Button m2_0 = (Button) findViewById(R.id.m2_0);
        Button m2_1 = (Button) findViewById(R.id.m2_1);
        Button m2_2 = (Button) findViewById(R.id.m2_2);
        Button m2_3 = (Button) findViewById(R.id.m2_3);
        Button m2_4 = (Button) findViewById(R.id.m2_4);

        ButtonAnimator buttonAnimator = new ButtonAnimator(m2_0, m2_1, m2_2, m2_3, m2_4);
        buttonAnimator.start();
    }

    /**
     * Moves one setting named by configType, then always refreshes the four settings labels and
     * the background from the stored values. Any other configType, such as "0" from onCreate, only
     * refreshes.
     */
    public final void toggleSetting(String configType) {
        // The first four buttons are used only through their text. m2_4 is looked up but never
        // changed here.
        TextView m2_0 = (Button) findViewById(R.id.m2_0);
        TextView m2_1 = (Button) findViewById(R.id.m2_1);
        TextView m2_2 = (Button) findViewById(R.id.m2_2);
        TextView m2_3 = (Button) findViewById(R.id.m2_3);
        Button m2_4 = (Button) findViewById(R.id.m2_4);
        LinearLayout fon2 = (LinearLayout) findViewById(R.id.fon);

        // One editor serves every branch. settings.getString keeps returning the stored value
        // until commit, which is why the chains of separate if statements below move a setting
        // only one step.
        SharedPreferences.Editor editor = settings.edit();

        // Cycles 0 → VIP → MATERIAL → 0, and any unknown value resets to 0. A vip of 0
        // always forces the standard style, even if a VIP style was stored earlier.
        if (configType.equals("STYLE")) {
            // Any vip other than 0, including values above 1, may cycle the style.
            if (AppServices.getInstance().getProfile().vip == 0) {
                Toast toast = Toast.makeText(this, "Оформление доступно для VIP", Toast.LENGTH_SHORT);
                toast.show();
                editor.putString("STYLE", "0");
            } else {
                if (settings.getString("STYLE", "0").equals("0")) {
                    editor.putString("STYLE", "VIP");
                }
                else if (settings.getString("STYLE", "0").equals("VIP")) {
                    editor.putString("STYLE", "MATERIAL");
                }

                else if (settings.getString("STYLE", "0").equals("MATERIAL")) {
                    editor.putString("STYLE", "0");
                }

                else {
                    editor.putString("STYLE", "0");
                }
            }
            editor.commit();
        }

        // Needs a nonzero profile id; otherwise a toast asks the user to sign in with VK and
        // nothing is written. With 0 stored, "1" is queued, and the second check still reads 0, so
        // it does not flip back.
        if (configType.equals("ONLYVK")) {
            if (AppServices.getInstance().getProfile().id == 0) {
                Toast toast = Toast.makeText(this, "Авторизутесь через ВКонтакте", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                if (settings.getString("ONLYVK", "0").equals("0")) {
                editor.putString("ONLYVK", "1");
                }
                if (settings.getString("ONLYVK", "0").equals("1")) {
                editor.putString("ONLYVK", "0");
                }
                editor.commit();
            }
        }

        // Cycles 1 → 0 → -1 → 1, with 1 as the default. For example, a stored 0 queues -1, and the
        // -1 check still sees 0. setVoice is called only after the commit.
        if (configType.equals("VOICE")) {
            if (settings.getString("VOICE", "1").equals("1")) {
                editor.putString("VOICE", "0");
            }
            if (settings.getString("VOICE", "1").equals("0")) {
                editor.putString("VOICE", "-1");
            }
            if (settings.getString("VOICE", "1").equals("-1")) {
                editor.putString("VOICE", "1");
            }
            editor.commit();
            Audio.getInstance().setVoice();
        }

        // Flips between 0 and 1, with 0 as the default. A stored value other than these two is
        // left as it is.
        if (configType.equals("FLASH")) {
            if (settings.getString("FLASH", "0").equals("1")) {
                editor.putString("FLASH", "0");
            }
            if (settings.getString("FLASH", "0").equals("0")) {
                editor.putString("FLASH", "1");
            }
            editor.commit();
        }

        // The labels show the committed values. A value outside the known set leaves that label's
        // previous text.
        if (settings.getString("STYLE", "0").equals("0")) {
            m2_0.setText("ОФОРМЛЕНИЕ: СТАНДАРТНОЕ");
        }
        if (settings.getString("STYLE", "0").equals("VIP")) {
            m2_0.setText("ОФОРМЛЕНИЕ: VIP");
        }
        if (settings.getString("STYLE", "0").equals("MATERIAL")) {
            m2_0.setText("ОФОРМЛЕНИЕ: MATERIAL");
        }

        if (settings.getString("VOICE", "1").equals("1")) {
            m2_1.setText("ЗВУК: МУЗЫКА+ГОЛОС");
        }
        if (settings.getString("VOICE", "1").equals("0")) {
            m2_1.setText("ЗВУК: ТОЛЬКО МУЗЫКА");
        }
        if (settings.getString("VOICE", "1").equals("-1")) {
            m2_1.setText("ЗВУК: ВЫКЛ");
        }

        if (settings.getString("ONLYVK", "0").equals("0")) {
            m2_2.setText("ИГРОКИ ТОЛЬКО ИЗ ВК: НЕТ");
        }
        if (settings.getString("ONLYVK", "0").equals("1")) {
            m2_2.setText("ИГРОКИ ТОЛЬКО ИЗ ВК: ДА");
        }

        if (settings.getString("FLASH", "0").equals("0")) {
            m2_3.setText("ОПОВЕЩАТЬ О ХОДЕ: НЕТ");
        }
        if (settings.getString("FLASH", "0").equals("1")) {
            m2_3.setText("ОПОВЕЩАТЬ О ХОДЕ: ДА");
        }


        // Same style-to-background mapping as in onCreate, repeated so that a STYLE change shows
        // at once.
        if (settings.getString("STYLE", "0").equals("0")) {
            fon2.setBackgroundResource(R.drawable.fon);
        }
        if (settings.getString("STYLE", "0").equals("VIP")) {
            fon2.setBackgroundResource(R.drawable.fon_vip);
        }
        if (settings.getString("STYLE", "0").equals("MATERIAL")) {
            fon2.setBackgroundResource(R.drawable.fon_material);
        }

    }

    /**
     * Plays "sBack" whenever the activity is destroyed, whichever way it was closed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Audio.getInstance().playSound("sBack");
    }
}
