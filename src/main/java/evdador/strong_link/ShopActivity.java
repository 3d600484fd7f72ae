/*
 * Card shop screen with four series tabs. onCreate registers this activity with the shared
 * PackPageLoader, builds the view, picks a background from the STYLE setting, shows a spinner and
 * sends a "getCards" request with the account id. The loader answers through onLoadResult, which
 * fills the list for the current tab. The tab selector cycles from 1 to 4 and rebuilds the list
 * adapter. Purchases report back through onPurchaseResult, which stores and shows the new balance
 * and hides the progress dialog. onDestroy unregisters the activity.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import evdador.strong_link.jk.card.Card;

import unnamed.ActivityHelper;
import unnamed.AppServices;
import unnamed.ItemClickListener;
import unnamed.PackPageLoader;
import unnamed.ProfileData;
import unnamed.GameServerManager;
import unnamed.ShopListener;
import unnamed.StateStore;

public class ShopActivity extends Activity implements ShopListener {

    /**
     * Used to wrap selectedTab: after the fourth tab comes the first.
     */
    public final int tabCount = 4;
    public SharedPreferences prefs;
    public ImageView cardImage;
    public TextView titleTop;
    public TextView titleBottom;
    public ImageView tab1Image;
    public ImageView tab2Image;
    public ImageView tab3Image;
    public ImageView tab4Image;
    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;
    public TextView tab4Text;
    public ProgressBar progressBar;
    public ListView itemList;
    public Card card;
    /**
     * The tab number starts at 1, not 0, and matches the page numbers passed to buildPageAdapter.
     */
    public int selectedTab = 1;
    /**
     * This stays null until the first showProgress(true) and then holds only the most recently
     * created dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and used as the toast context in the callbacks.
     */
    public ShopActivity activity;

    @Override
    public final void onPurchaseResult(int result, long newCurrency) {
        // A result of 0 means success, and any other value is treated as an error. The new balance
        // is applied only on success.
        if (result == 0) {
            TextView title2 = (TextView) findViewById(R.id.list_title2);
            // The server answers with the new balance; keep it in the profile and on the device.
            StateStore store = AppServices.getStateStore();
            ProfileData data = store.loadState();
            data.money = newCurrency;
            store.saveState(data);
            AppServices.getInstance().profileManager.saveAvatarImage();
            // The label is refreshed from the store after the save, not straight from newCurrency.
            title2.setText("У тебя " + String.valueOf(AppServices.getStateStore().loadState().money) + "Ⓜ");
            showProgress(false);
            Toast.makeText(this.activity, "Удачная покупка!", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(false);
            Toast.makeText(this.activity, "Ошибка. Попробуйте позже...", Toast.LENGTH_SHORT).show();
            // On failure the stored balance is left as it was; only saveProfile is called.
            AppServices.getInstance().profileManager.saveProfile();
        }
    }

    @Override
    public final void onLoadResult(int result) {
        if (result == 0) {
            // The adapter is built for whichever tab is selected when the answer arrives, so a tab
            // change made during loading is respected.
            ListAdapter adapter = AppServices.getInstance().packLoader.buildPageAdapter(selectedTab);
            itemList.setAdapter(adapter);
            itemList.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this.activity, "Ошибка при загрузке", Toast.LENGTH_SHORT).show();
        }
        // The spinner is hidden in both cases. After a failed load the list stays invisible, so
        // tab switching alone cannot show it.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public final void showProgress(boolean show) {
        if (show) {
            // Each call creates a new dialog and replaces the reference. A later hide cancels only
            // this newest dialog.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Покупка...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
    }

    public void k_selector(View v) {
        Audio.getInstance().playSound("sButton");
        this.selectedTab++;
        // Tab 4 becomes 5, which equals tabCount + 1, and wraps back to 1.
        if (this.selectedTab == this.tabCount + 1) {
            this.selectedTab = 1;
        }
        // Every tab is dimmed first, so exactly one tab ends up highlighted by the checks below.
        this.tab1Image.setVisibility(View.INVISIBLE);
        this.tab2Image.setVisibility(View.INVISIBLE);
        this.tab3Image.setVisibility(View.INVISIBLE);
        this.tab4Image.setVisibility(View.INVISIBLE);
        this.tab1Text.setTextColor(Color.parseColor("#aaaaaa"));
        this.tab2Text.setTextColor(Color.parseColor("#aaaaaa"));
        this.tab3Text.setTextColor(Color.parseColor("#aaaaaa"));
        this.tab4Text.setTextColor(Color.parseColor("#aaaaaa"));
        if (this.selectedTab == 1) {
            this.tab1Image.setVisibility(View.VISIBLE);
            this.tab1Text.setTextColor(Color.parseColor("#ffffff"));
            this.itemList.setAdapter(AppServices.getInstance().packLoader.buildPageAdapter(1));
        }
        if (this.selectedTab == 2) {
            this.tab2Image.setVisibility(View.VISIBLE);
            this.tab2Text.setTextColor(Color.parseColor("#ffffff"));
            this.itemList.setAdapter(AppServices.getInstance().packLoader.buildPageAdapter(2));
        }
        if (this.selectedTab == 3) {
            this.tab3Image.setVisibility(View.VISIBLE);
            this.tab3Text.setTextColor(Color.parseColor("#ffffff"));
            this.itemList.setAdapter(AppServices.getInstance().packLoader.buildPageAdapter(3));
        }
        if (this.selectedTab == 4) {
            this.tab4Image.setVisibility(View.VISIBLE);
            this.tab4Text.setTextColor(Color.parseColor("#ffffff"));
            this.itemList.setAdapter(AppServices.getInstance().packLoader.buildPageAdapter(4));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);
        ActivityHelper.setup(this);
        this.activity = this;

        PackPageLoader loader = AppServices.getInstance().packLoader;
        // Registering before the request is sent lets the loader's answer reach onLoadResult.
        if (loader != null) {
            loader.listeners.add(this);
        }

        this.prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        this.cardImage = (ImageView) findViewById(R.id.list_image);
        this.titleTop = (TextView) findViewById(R.id.list_title1);
        this.titleBottom = (TextView) findViewById(R.id.list_title2);
        this.tab1Image = (ImageView) findViewById(R.id.list_s1);
        this.tab2Image = (ImageView) findViewById(R.id.list_s2);
        this.tab3Image = (ImageView) findViewById(R.id.list_s3);
        this.tab4Image = (ImageView) findViewById(R.id.list_s4);
        this.tab1Text = (TextView) findViewById(R.id.list_m1);
        this.tab2Text = (TextView) findViewById(R.id.list_m2);
        this.tab3Text = (TextView) findViewById(R.id.list_m3);
        this.tab4Text = (TextView) findViewById(R.id.list_m4);
        this.progressBar = (ProgressBar) findViewById(R.id.pBar);
        this.itemList = (ListView) findViewById(R.id.lvPersons);

        this.cardImage.setImageResource(R.drawable.list_card);
        this.titleTop.setText("МАГАЗИН КАРТ");
        this.titleBottom.setText("У тебя " + AppServices.getStateStore().loadState().money + "Ⓜ");
        this.tab1Image.setVisibility(View.VISIBLE);
        this.tab2Image.setVisibility(View.INVISIBLE);
        this.tab3Image.setVisibility(View.INVISIBLE);
        this.tab4Image.setVisibility(View.INVISIBLE);
        this.tab1Text.setText("Серия \"Красная книга\"");
        this.tab2Text.setText("Серия \"Достижения XX века\"");
        this.tab3Text.setText("Серия \"Живопись\"");
        this.tab4Text.setText("Серия \"Эксклюзив\"");
        this.tab1Text.setTextColor(Color.parseColor("#ffffff"));
        this.tab2Text.setTextColor(Color.parseColor("#aaaaaa"));
        this.tab3Text.setTextColor(Color.parseColor("#aaaaaa"));
        this.tab4Text.setTextColor(Color.parseColor("#aaaaaa"));

        this.prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        LinearLayout main = (LinearLayout) findViewById(R.id.fon);
        // STYLE defaults to "0" when it is missing. The values "0", "VIP" and "MATERIAL" each pick
        // a background; any other value keeps the layout's own background.
        if (this.prefs.getString("STYLE", "0").equals("0")) {
            main.setBackgroundResource(R.drawable.fon);
        }
        if (this.prefs.getString("STYLE", "0").equals("VIP")) {
            main.setBackgroundResource(R.drawable.fon_vip);
        }
        if (this.prefs.getString("STYLE", "0").equals("MATERIAL")) {
            main.setBackgroundResource(R.drawable.fon_material);
        }

        // The spinner stays visible and the list hidden until onLoadResult runs.
        this.progressBar.setVisibility(View.VISIBLE);
        this.itemList.setVisibility(View.INVISIBLE);
        PackPageLoader pageLoader = AppServices.getInstance().packLoader;
        long profileId = AppServices.getStateStore().loadState().accountId;
        GameServerManager requestClient = pageLoader.client;
        // The account id is sent as a decimal string.
        requestClient.sendRequest("getCards", String.valueOf(profileId));
        this.itemList.setOnItemClickListener(new ItemClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing this activity from the listeners, added in onCreate, stops the loader from
        // calling back into a destroyed screen.
        AppServices.getInstance().packLoader.listeners.remove(this);
        Audio.getInstance().playSound("sBack");
    }
}
