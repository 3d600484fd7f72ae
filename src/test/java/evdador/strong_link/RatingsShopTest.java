/*
 * Exercises the ratings list, the card shop and the card-owner list, starting from a menu whose
 * player has been saved to the server with known wins, money and results. TopActivity and
 * ShopActivity are built from the intents that the menu or shop starts, and each load is awaited
 * until the screen hides its progress bar. Error and parsing cases skip the network: reply hands
 * an encrypted body straight to a client's NetworkTask callback.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import evdador.strong_link.host.Launcher;
import unnamed.AppServices;
import unnamed.CryptoUtil;
import unnamed.GameServerManager;
import unnamed.NetworkTask;
import unnamed.ProfileData;
import unnamed.RatingPresenter;
import unnamed.StateStore;
import unnamed.TopListScrollListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static evdador.strong_link.GameTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: ratings, the card shop and card owners, from the menu against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RatingsShopTest {
    MenuActivity menu;

    /**
     * Reads the text of the TextView with that id inside any view, such as a list row.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A running menu and a player with a server account (saved through the app's own save path). */
    @Before
    public void start() throws Exception {
        menu = (MenuActivity) Launcher.startApp();
        StateStore me = AppServices.getStateStore();
        ProfileData d = me.loadState();
        d.name = "Ира";
        d.wins = 7;
        // 1000 covers the 100 card bought later, but not the card priced 1000 once 100 is spent.
        d.money = 1000;
        // The 75% accuracy expected later matches three 1s among these four characters.
        d.results = "1101";
        me.saveState(d);
        // The setup waits for the account id that the server returns for this save.
        AppServices.getInstance().profileManager.saveProfile();
        waitFor(() -> AppServices.getStateStore().loadState().accountId != 0);
    }

    /**
     * Shows the screen and waits until its progress bar is no longer visible, which marks the load
     * as done.
     */
    TopActivity open(Intent intent) throws InterruptedException {
        TopActivity top = Robolectric.buildActivity(TopActivity.class, intent).setup().visible().get();
        waitFor(() -> top.findViewById(R.id.pBar).getVisibility() != View.VISIBLE);
        return top;
    }

    /**
     * Builds the row at pos through the adapter with no view to recycle, and reads one of its
     * texts.
     */
    String row(ListView list, int pos, int id) {
        return text(list.getAdapter().getView(pos, null, list), id);
    }

    @Test
    public void ratingsShownAndTabsSwitch() throws Exception {
        menu.k_m1(null);
        TopActivity top = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("Ты на 1 месте", text(top, R.id.list_title2));
        assertEquals("1. Ира", row(top.listView, 0, R.id.tvText1));
        assertEquals("Побед: 7", row(top.listView, 0, R.id.tvText2));
        // tabs 2, 3, 4 ask the server for accuracy (5), today (3) and yesterday (4), then back to 1
        String[] shown = {"УЗ 75%", "Побед: 7", null, "Побед: 7"};
        for (String expected : shown) {
            top.k_selector(null);
            waitFor(() -> top.findViewById(R.id.pBar).getVisibility() != View.VISIBLE);
            if (expected == null) {
                assertEquals("Тебя нет в рейтинге", text(top, R.id.list_title2));
                assertEquals(0, top.listView.getAdapter().getCount());
            } else {
                assertEquals(expected, row(top.listView, 0, R.id.tvText2));
            }
        }
        // the list at rest loads the photos of the rows shown that still have the default picture
        RatingPresenter rating = AppServices.getInstance().topPlayers;
        StateStore first = (StateStore) rating.items.get(0);
        // Waits for the first photo loads to finish, then sets the row back to the default picture
        // so the idle scroll has a row to load.
        waitFor(() -> rating.loaders.isEmpty());
        first.image = rating.defaultBitmap;
        new TopListScrollListener(top).onScrollStateChanged(top.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> first.image != rating.defaultBitmap);
    }

    void click(ShopActivity shop, int pos) {
        ListView list = shop.itemList;
        // The row view comes from the adapter, and pos is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    @Test
    public void cardBoughtRefusedAndOwnersListed() throws Exception {
        menu.k_m3(null);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shop.k_selector(null); // a series switch before the cards arrive
        waitFor(() -> shop.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("Серебряная карта №1", row(shop.itemList, 0, R.id.tvText1));
        // The first series shown is silver; three more switches reach the bronze series.
        for (int i = 0; i < 3; i++) shop.k_selector(null);
        assertEquals("Бронзовая карта №1", row(shop.itemList, 0, R.id.tvText1));
        click(shop, 0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Купить карту за 100М?", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Удачная покупка!".equals(ShadowToast.getTextOfLatestToast()));
        // Worked: 1000 minus the 100 price leaves 900, which is shown in the title and stored in
        // the profile.
        assertEquals("У тебя 900Ⓜ", text(shop, R.id.list_title2));
        assertEquals(900, AppServices.getStateStore().loadState().money);
        assertEquals("100М, купили 1", row(shop.itemList, 0, R.id.tvText2));
        assertTrue(!shop.progressDialog.isShowing());
        // no picture for the card: the row keeps the layout's placeholder
        ImageView picture = shop.itemList.getAdapter().getView(0, null, shop.itemList).findViewById(R.id.ivImage);
        assertEquals(R.drawable.list_card_close, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // not enough money: card 110 costs 1000
        click(shop, 9);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 9 costs 1000 against the 900 left. The refusal shows an error toast, closes the
        // progress dialog and leaves both money and purchase count unchanged.
        waitFor(() -> "Ошибка. Попробуйте позже...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shop.progressDialog.isShowing());
        assertEquals("У тебя 900Ⓜ", text(shop, R.id.list_title2));
        assertEquals("1000М, купили 0", row(shop.itemList, 9, R.id.tvText2));

        // an owned card opens its owners
        click(shop, 0);
        Intent owners = shadowOf(shop).getNextStartedActivity();
        // Clicking a card already bought starts its owners list instead of an offer. 101 is row
        // 0's card, so row 9 is card 110.
        assertEquals(101, owners.getIntExtra("TypeTop", 0));
        TopActivity top = open(owners);
        assertEquals("\"Бронзовая карта №1\"", text(top, R.id.list_title2));
        assertEquals("Твое место в списке: 1", text(top, R.id.list_m3));
        assertEquals("1. Ира", row(top.listView, 0, R.id.tvText1));
    }

    /**
     * Feeds body to a client as if the server had answered: it is encrypted with CryptoUtil and
     * the client's m_s, then passed to onPostExecute of a new NetworkTask.
     */
    static void reply(GameServerManager server, String body) throws Exception {
        new NetworkTask(3, server).onPostExecute(CryptoUtil.encrypt(server.m_s, body));
    }

    @Test
    public void getTopServerErrorShowsMessage() throws Exception {
        // The screen's own load finishes first, so the injected reply is the last answer it
        // handles.
        TopActivity top = open(new Intent().putExtra("TypeTop", 0));
        reply(AppServices.getInstance().topPlayers.client, "getTop|1|");
        assertEquals("Ошибка загрузки рейтинга", ShadowToast.getTextOfLatestToast());
        assertEquals(0, top.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, top.listView.getVisibility());
    }

    @Test
    public void ownerRowsSplitOnSectionSignAndShowDays() throws Exception {
        TopActivity top = open(new Intent().putExtra("TypeTop", 101).putExtra("cardiIsBuy", true));
        String me = AppServices.getStateStore().toString(), head = "getTopOwnersCard|0|1~101~01.01.2026~2~4";
        String[] days = {"0", "1", "3", "10"}, shown = {"Сегодня", "Вчера", "3 дня назад", "10 дней назад"};
        // Each owner row is me, the purchase day and a day count joined with §. Worked: the body
        // is head~me§D§0~me§D§1~me§D§3~me§D§10, giving four rows labelled from today to ten days
        // ago.
        reply(AppServices.getInstance().cardOwners.client, head + "~" + me + "§01.01.2026§" + String.join("~" + me + "§01.01.2026§", days));
        assertEquals("Твое место в списке: 2", text(top, R.id.list_m3));
        for (int i = 0; i < 4; i++) assertEquals(shown[i], row(top.listView, i, R.id.tvText2));
        // a row in other separators does not parse: the list is refused
        reply(AppServices.getInstance().cardOwners.client, head + "~" + me + "^01.01.2026^0");
        assertEquals("Ошибка загрузки рейтинга", ShadowToast.getTextOfLatestToast());
    }
}
