/*
 * Shows a ranking screen in one of two modes, chosen by the "TypeTop" intent extra: 0 gives the
 * player top with four switchable tabs, and any other value lists the owners of one card described
 * by further extras. onCreate fills the header, shows the progress bar over a hidden list,
 * registers the activity in the matching AppServices list and starts a TopLoadThread with index 0.
 * k_selector cycles through the tabs and starts a new TopLoadThread with the tab number on each
 * tap. onDestroy unregisters the activity from both lists.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.TopLoadThread;
import unnamed.TopListScrollListener;
import unnamed.AppServices;
import unnamed.ActivityHelper;

public class TopActivity extends Activity {

    /**
     * Set to this in onCreate and null before that.
     */
    public TopActivity activity;
    public ListView listView;
    public SharedPreferences prefs;
    /**
     * Current tab, from 1 to selectorCount; it starts at 1 to match the first marker highlighted
     * in onCreate.
     */
    public int selectedIndex = 1;
    public final int selectorCount = 4;
    /**
     * Mode read from the "TypeTop" extra; k_selector acts only when it is 0.
     */
    public int type;

    /**
     * Click handler that advances to the next tab and wraps after the last one; in card mode it
     * does nothing.
     */
    public void k_selector(View view) {

        ImageView s1 = (ImageView) findViewById(R.id.list_s1);
        ImageView s2 = (ImageView) findViewById(R.id.list_s2);
        ImageView s3 = (ImageView) findViewById(R.id.list_s3);
        ImageView s4 = (ImageView) findViewById(R.id.list_s4);
        TextView m1 = (TextView) findViewById(R.id.list_m1);
        TextView m2 = (TextView) findViewById(R.id.list_m2);
        TextView m3 = (TextView) findViewById(R.id.list_m3);
        TextView m4 = (TextView) findViewById(R.id.list_m4);
        TextView title2 = (TextView) findViewById(R.id.list_title2);
        ProgressBar pBar = (ProgressBar) findViewById(R.id.pBar);

        if (type == 0) {
            Audio.getInstance().playSound("sButton");

            // Example: from 4 the index becomes 5, which equals selectorCount + 1, so it resets to
            // 1.
            selectedIndex++;
            if (selectedIndex == selectorCount + 1) {
                selectedIndex = 1;
            }

            // Every marker is hidden and every label greyed first; then exactly one branch below
            // restores the selected tab, since selectedIndex is always 1 to 4 here.
            s1.setVisibility(View.INVISIBLE);
            s2.setVisibility(View.INVISIBLE);
            s3.setVisibility(View.INVISIBLE);
            s4.setVisibility(View.INVISIBLE);

            m1.setTextColor(Color.parseColor("#aaaaaa"));
            m2.setTextColor(Color.parseColor("#aaaaaa"));
            m3.setTextColor(Color.parseColor("#aaaaaa"));
            m4.setTextColor(Color.parseColor("#aaaaaa"));

            title2.setText("Загрузка...");

            // The loading state is shown before the thread starts, so the previous tab's list is
            // hidden while the new tab loads.
            pBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);

            if (selectedIndex == 1) {
                s1.setVisibility(View.VISIBLE);
                m1.setTextColor(Color.parseColor("#ffffff"));
                // Each tap starts another thread, given the tab number 1 to 4.
                new TopLoadThread(this, 1).start();
            }
            if (selectedIndex == 2) {
                s2.setVisibility(View.VISIBLE);
                m2.setTextColor(Color.parseColor("#ffffff"));
                new TopLoadThread(this, 2).start();
            }
            if (selectedIndex == 3) {
                s3.setVisibility(View.VISIBLE);
                m3.setTextColor(Color.parseColor("#ffffff"));
                new TopLoadThread(this, 3).start();
            }
            if (selectedIndex == 4) {
                s4.setVisibility(View.VISIBLE);
                m4.setTextColor(Color.parseColor("#ffffff"));
                new TopLoadThread(this, 4).start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_list);
        ActivityHelper.setup(this);
        activity = this;

        ImageView image = (ImageView) findViewById(R.id.list_image);
        TextView title1 = (TextView) findViewById(R.id.list_title1);
        TextView title2 = (TextView) findViewById(R.id.list_title2);
        ImageView s1 = (ImageView) findViewById(R.id.list_s1);
        ImageView s2 = (ImageView) findViewById(R.id.list_s2);
        ImageView s3 = (ImageView) findViewById(R.id.list_s3);
        ImageView s4 = (ImageView) findViewById(R.id.list_s4);
        TextView m1 = (TextView) findViewById(R.id.list_m1);
        TextView m2 = (TextView) findViewById(R.id.list_m2);
        TextView m3 = (TextView) findViewById(R.id.list_m3);
        TextView m4 = (TextView) findViewById(R.id.list_m4);
        ProgressBar pBar = (ProgressBar) findViewById(R.id.pBar);
        listView = (ListView) findViewById(R.id.lvPersons);

        // This is the same "SETTINGS" file that VedActivity writes its choice to.
        prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        LinearLayout fon = (LinearLayout) findViewById(R.id.fon);
        // STYLE defaults to "0"; a value other than the three checked here leaves the layout's own
        // background in place.
        if (prefs.getString("STYLE", "0").equals("0")) fon.setBackgroundResource(R.drawable.fon);
        if (prefs.getString("STYLE", "0").equals("VIP")) fon.setBackgroundResource(R.drawable.fon_vip);
        if (prefs.getString("STYLE", "0").equals("MATERIAL"))fon.setBackgroundResource(R.drawable.fon_material);


        // A missing extra gives 0, the player-top mode.
        type = getIntent().getIntExtra("TypeTop", 0);
        if (type == 0) {
            image.setImageResource(R.drawable.list_best);
            title1.setText("ЛУЧШИЕ ИГРОКИ");
            title2.setText("Загрузка...");

            s1.setVisibility(View.VISIBLE);
            s2.setVisibility(View.INVISIBLE);
            s3.setVisibility(View.INVISIBLE);
            s4.setVisibility(View.INVISIBLE);
            m1.setText("Самые сильные");
            m2.setText("Самые умные");
            m3.setText("Рейтинг дня");
            m4.setText("Рейтинг дня (вчера)");
            m1.setTextColor(Color.parseColor("#ffffff"));
            m2.setTextColor(Color.parseColor("#aaaaaa"));
            m3.setTextColor(Color.parseColor("#aaaaaa"));
            m4.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            image.setImageResource(R.drawable.list_card);
            title1.setText("Обладатели карты");
            // getStringExtra returns null for a missing extra, and string concatenation renders
            // that as the text null; the same holds for the price and count lines.
            title2.setText("\"" + getIntent().getStringExtra("cardName") + "\"");

            s1.setVisibility(View.INVISIBLE);
            s2.setVisibility(View.INVISIBLE);
            s3.setVisibility(View.INVISIBLE);
            s4.setVisibility(View.INVISIBLE);


            m1.setText("Цена карты: " + getIntent().getStringExtra("cardPrice") + "М");
            m2.setText("Кол-во купивших: " + getIntent().getStringExtra("cardCountBuy"));

            // The owned flag only picks the third line's text, and m4 is cleared in this mode.
            if (getIntent().getBooleanExtra("cardiIsBuy", false)) {
                m3.setText("Твое место в списке: загружаю...");
            } else {
                m3.setText("У тебя нет этой карты");
            }
            m4.setText("");

            m1.setTextColor(Color.parseColor("#aaaaaa"));
            m2.setTextColor(Color.parseColor("#aaaaaa"));
            m3.setTextColor(Color.parseColor("#aaaaaa"));
            m4.setTextColor(Color.parseColor("#aaaaaa"));
        }

        // Both modes start in the loading state, with the list hidden.
        pBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);

        // A negative type registers in neither list; onDestroy removes the activity from both
        // lists regardless of mode.
        if (type == 0) AppServices.getInstance().topPlayers.activities.add(this);
        if (type > 0) AppServices.getInstance().cardOwners.activities.add(this);

        listView.setOnScrollListener(new TopListScrollListener(this));

        // The first load always uses index 0, while tap-driven loads use 1 to 4.
        new TopLoadThread(this, 0).start();
    }

    @Override
    public final void onDestroy() {
        // Removing the activity from both AppServices lists stops them from referencing it after
        // it is destroyed.
        super.onDestroy();
        AppServices.getInstance().topPlayers.activities.remove(this);
        AppServices.getInstance().cardOwners.activities.remove(this);
        Audio.getInstance().playSound("sBack");
    }
}
