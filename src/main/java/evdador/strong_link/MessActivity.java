/*
 * Edits the player's public profile texts: a greeting made of job and city, and a closing message.
 * onCreate loads the stored values and, for each part, shows either an "add" panel or the filled
 * panel, showing hint texts for an empty job or city. Buttons open input dialogs (type 1 job, 2
 * city, 3 message) or delete dialogs (type 1 greeting, 2 closing message), whose listener classes
 * receive this activity and the type. k_rand_mess cycles preset messages. k_ok drops hint texts
 * and saves encoded values only when something differs from the stored profile, then closes.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ActivityHelper;
import unnamed.AppServices;
import unnamed.CancelClickListener;
import unnamed.DeleteClickListener;
import unnamed.InputDialogListener;
import unnamed.ProfileData;
import unnamed.ProfileDeleteClickListener;
import unnamed.StateStore;
import unnamed.StringCodec;

public class MessActivity extends Activity {

    public LinearLayout addHiPanel;
    public LinearLayout addEndPanel;
    public LinearLayout hiPanel;
    public LinearLayout endPanel;
    public TextView jobText;
    public TextView cityText;
    public TextView messageText;
    public TextView podHiText;
    public TextView podEndText;
    /**
     * Starts at 1, the index of thanksMessage, so the first tap of k_rand_mess moves to preset 2.
     */
    public int messageIndex = 1;
    public String job;
    public String city;
    public String message;
    /**
     * Shown as a placeholder and removed in k_ok by an exact equality test. If the user types this
     * exact text, it is dropped as well.
     */
    public final String jobHint = "Например: Студент, Водитель, Учитель, Инженер";
    public final String cityHint = "Например: г. Москва";
    public final String thanksMessage = "Спасибо за отличную игру! Вы - достойные соперники.";

    /**
     * Type 1 asks about the greeting and type 2 about the closing message; any other type gets an
     * empty title. The dialog is not cancelable, so only its two buttons close it.
     */
    public final void showDeleteDialog(int type) {
        String title;
        if (type == 1) {
            title = "Удалить приветствие?";
        } else if (type == 2) {
            title = "Удалить последнее слово?";
        } else {
            title = "";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title).setMessage(null)
                .setCancelable(false)
                .setPositiveButton("Удалить", new DeleteClickListener(this, type))
                .setNegativeButton("Отмена", new CancelClickListener(4));
        alert.create().show();
    }

    public final void showInputDialog(int type) {
        String title;
        String hint;
        int maxLen;
        // Type 1 is set here. Every other type first gets an empty title and hint and a limit of
        // 0, which the two checks below replace for types 2 and 3. An unknown type keeps a limit
        // of 0, and the field then accepts no text.
        if (type == 1) {
            title = "Род Вашей деятельности:";
            maxLen = 20;
            hint = "макс. 20 симв.";
        } else {
            title = "";
            maxLen = 0;
            hint = "";
        }
        if (type == 2) {
            title = "Ваш город:";
            maxLen = 20;
            hint = "макс. 20 симв.";
        }
        if (type == 3) {
            title = "Ваше сообщение:";
            maxLen = 70;
            hint = "макс. 70 симв.";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The length filter caps both typed and pasted text, for example at 70 characters for the
        // message.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        input.setHint(hint);
        builder.setView(input);
        // The listener is given the EditText so it can read the entered text when OK is pressed.
        builder.setPositiveButton("OK", new InputDialogListener(this, type, input));
        builder.setNegativeButton("Отмена", new CancelClickListener(3));
        builder.show();
    }

    public void k_add_end(View v) {
        Audio.getInstance().playSound("sButton");
        this.addEndPanel.setVisibility(View.INVISIBLE);
        this.endPanel.setVisibility(View.VISIBLE);
        // The message is set as well as displayed, so k_ok saves the default thanks text even if
        // the user never edits it.
        this.message = this.thanksMessage;
        this.messageText.setText(this.message);
    }

    public void k_add_hi(View v) {
        Audio.getInstance().playSound("sButton");
        this.addHiPanel.setVisibility(View.INVISIBLE);
        this.hiPanel.setVisibility(View.VISIBLE);
        // Only the visible texts change here; job and city keep their loaded values, so k_ok still
        // compares and saves them unchanged.
        this.jobText.setText(this.jobHint);
        this.cityText.setText(this.cityHint);
    }

    public void k_city(View v) {
        Audio.getInstance().playSound("sButton");
        showInputDialog(2);
    }

    public void k_del_end(View v) {
        Audio.getInstance().playSound("sButton");
        showDeleteDialog(2);
    }

    public void k_del_hi(View v) {
        Audio.getInstance().playSound("sButton");
        showDeleteDialog(1);
    }

    public void k_job(View v) {
        Audio.getInstance().playSound("sButton");
        showInputDialog(1);
    }

    public void k_mess(View v) {
        Audio.getInstance().playSound("sButton");
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // The dialog is not cancelable and has only the "Согласен!" button, so agreeing is the
        // only way to dismiss the warning.
        adb.setTitle("Важно!").setMessage("Вы составляете публичное сообщение, которое увидят многие игроки. Будьте вежливы и грамотны! Помните: спам, неприемлемые и нецензурные выражения караются удалением аккаунта.")
                .setCancelable(false)
                .setNegativeButton("Согласен!", new ProfileDeleteClickListener(this, 1));
        adb.create().show();
    }

    public void k_ok(View v) {
        Audio.getInstance().playSound("sButton");
        Button btn = (Button) findViewById(R.id.ok);
        btn.setBackgroundResource(R.drawable.buttongrey);
        btn.setTextColor(Color.parseColor("#ffffff"));
        // Hint texts are shown in place of empty values; never save them
        if (this.job.equals(this.jobHint)) {
            this.job = "";
        }
        if (this.city.equals(this.cityHint)) {
            this.city = "";
        }
        // The current texts are compared with the stored profile. If all three match, nothing is
        // saved and the screen simply closes. If only the city changed, all three fields are still
        // written again.
        if (!AppServices.getStateStore().loadState().job.equals(this.job)
                || !AppServices.getStateStore().loadState().city.equals(this.city)
                || !AppServices.getStateStore().loadState().message.equals(this.message)) {
            // The toast appears before the saves run.
            Toast.makeText(getApplicationContext(), "Сохранено", Toast.LENGTH_SHORT).show();
            // Each field goes through its own load, change and save round. All three are encoded
            // with StringCodec before storing.
            StateStore jobStore = AppServices.getStateStore();
            ProfileData jobData = jobStore.loadState();
            jobData.job = StringCodec.encode(this.job);
            jobStore.saveState(jobData);
            StateStore cityStore = AppServices.getStateStore();
            ProfileData cityData = cityStore.loadState();
            cityData.city = StringCodec.encode(this.city);
            cityStore.saveState(cityData);
            StateStore messageStore = AppServices.getStateStore();
            ProfileData messageData = messageStore.loadState();
            messageData.message = StringCodec.encode(this.message);
            messageStore.saveState(messageData);
            AppServices.getInstance().profileManager.saveAvatarImage();
            AppServices.getInstance().profileManager.saveProfile();
        }
        finish();
    }

    public void k_rand_mess(View v) {
        Audio.getInstance().playSound("sButton");
        // The index cycles from 1 to 5. From 5 it becomes 6, wraps to 1 and shows thanksMessage
        // again. Panel visibility is not touched here.
        this.messageIndex++;
        if (this.messageIndex > 5) {
            this.messageIndex = 1;
        }
        String msg = "";
        if (this.messageIndex == 1) {
            msg = this.thanksMessage;
        }
        if (this.messageIndex == 2) {
            msg = "Прощайте! Это была замечательная игра.";
        }
        if (this.messageIndex == 3) {
            msg = "Сегодня я проиграл, но завтра я вернусь за победой!";
        }
        if (this.messageIndex == 4) {
            msg = "Всем удачи в игре! И до скорой встречи.";
        }
        if (this.messageIndex == 5) {
            msg = "Отличная игра! Думаю, еще встретимся и померимся силами.";
        }
        this.message = msg;
        this.messageText.setText(this.message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mess);
        ActivityHelper.setup(this);

        this.addHiPanel = (LinearLayout) findViewById(R.id.add_hi_panel);
        this.addEndPanel = (LinearLayout) findViewById(R.id.add_end_panel);
        this.hiPanel = (LinearLayout) findViewById(R.id.hi_panel);
        this.endPanel = (LinearLayout) findViewById(R.id.end_panel);
        this.jobText = (TextView) findViewById(R.id.edit_job);
        this.cityText = (TextView) findViewById(R.id.edit_city);
        this.podHiText = (TextView) findViewById(R.id.pod_hi);
        this.messageText = (TextView) findViewById(R.id.edit_mess);
        this.podEndText = (TextView) findViewById(R.id.pod_end);

        // equals is called on these three values below, so loadState must return non-null strings.
        this.job = AppServices.getStateStore().loadState().job;
        this.city = AppServices.getStateStore().loadState().city;
        this.message = AppServices.getStateStore().loadState().message;

        // The add panel is shown only when both job and city are empty. With job "Учитель" and
        // city "", the greeting panel appears, and city shows cityHint, which k_ok turns back into
        // "".
        if (this.job.equals("") && this.city.equals("")) {
            this.addHiPanel.setVisibility(View.VISIBLE);
            this.hiPanel.setVisibility(View.INVISIBLE);
        } else {
            this.addHiPanel.setVisibility(View.INVISIBLE);
            this.hiPanel.setVisibility(View.VISIBLE);
            if (this.job.equals("")) {
                this.job = this.jobHint;
            }
            if (this.city.equals("")) {
                this.city = this.cityHint;
            }
            this.jobText.setText(this.job);
            this.cityText.setText(this.city);
            this.podHiText.setText("");
        }
        // An empty message shows the add panel, and the return skips the setup of the filled
        // panel.
        if (this.message.equals("")) {
            this.addEndPanel.setVisibility(View.VISIBLE);
            this.endPanel.setVisibility(View.INVISIBLE);
            return;
        }
        this.addEndPanel.setVisibility(View.INVISIBLE);
        this.endPanel.setVisibility(View.VISIBLE);
        this.messageText.setText(this.message);
        this.podEndText.setText("");
    }
}
