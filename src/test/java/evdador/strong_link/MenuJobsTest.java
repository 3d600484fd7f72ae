/*
 * Drives the main menu's secondary screens through their click handlers and checks what each
 * leaves behind: the next started screen or view intent, stored SETTINGS and PREF values, toasts,
 * dialogs and the profile's VIP flag. Each test begins from a freshly launched menu, which on its
 * own opens the first-run screen; profile() stores a profile and takes that screen's intent away,
 * so the intents read later belong to the test. The helpers take started intents one at a time, in
 * the order the screens started them.
 */
package evdador.strong_link;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import evdador.strong_link.host.Launcher;
import unnamed.AppServices;
import unnamed.ProfileData;
import unnamed.StoreOrder;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static evdador.strong_link.GameTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the menu's other jobs (VIP, settings, info, presenter, consent, "did you know", review, first run). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * One back-key press, passed to onKeyDown of whichever screen a test closes.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    MenuActivity menu;

    /**
     * Reuses GameTest's list of opened games, so a game the review test creates does not keep
     * stepping into the next test.
     */
    @After
    public void stopGames() {
        GameTest.stopGames();
    }

    @Before
    public void start() throws Exception {
        // A new menu for every test; tests call its onResume by hand so it reacts to screens that
        // have just finished.
        menu = (MenuActivity) Launcher.startApp();
    }

    /** A saved profile, so the menu keeps it (the first-run screen it opened is dropped). */
    void profile(long wins, int vip, long vkId) {
        // The profile is edited in place and saved through both the state store and the profile
        // files, so the menu finds a saved profile from then on.
        ProfileData p = AppServices.getInstance().getProfile();
        p.accountId = 1;
        p.wins = wins;
        p.vip = vip;
        p.id = vkId;
        AppServices.getStateStore().saveState(p);
        AppServices.getInstance().profileManager.saveProfileToFiles();
        // Takes the first-run screen's intent, so the next next(menu) returns the screen the test
        // itself opens.
        next(menu);
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns and gives null when none is
        // pending.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits (real and looper time) for the next screen started from a. */
    static Intent awaitNext(Activity a) throws InterruptedException {
        // peekNextStartedActivity does not remove the intent, so waiting leaves it for next() to
        // take; this serves screens started after a delay, within waitFor's 15 s limit.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets another screen, before setup() runs create, start
        // and resume on it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Menu2Activity sub(String type) {
        Intent intent = next(menu);
        // One Menu2Activity class shows several menus; the TypeMenu extra says which one was asked
        // for.
        assertEquals(type, intent.getStringExtra("TypeMenu"));
        return open(Menu2Activity.class, intent);
    }

    static String url(Activity a) {
        Intent intent = next(a);
        // Links leave the app as ACTION_VIEW intents whose data string is the address.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    SharedPreferences prefs(String name) {
        return menu.getSharedPreferences(name, 0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int vip() {
        return AppServices.getInstance().getProfile().vip;
    }

    @Test
    public void firstRunOpensStartMenuAndExitClosesApp() {
        // With no saved profile the launch opened the start menu; pressing back finishes it, and
        // the menu, resumed after that, finishes as well.
        Menu2Activity start = sub("menu_start");
        start.k_menu4(null);
        assertTrue(url(start).endsWith("privacy_policy.html"));
        start.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(start.isFinishing());
        menu.onResume();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void vipIsNotGivenWithoutPurchase() throws Exception {
        profile(0, 0, 0);
        menu.k_m2(null);
        Menu2Activity vip = sub("menu_vip");
        // Leaving the VIP menu through item 2 closes it, and the menu reports the missing purchase
        // as a toast on its next resume.
        vip.k_menu2(null);
        assertTrue(vip.isFinishing());
        menu.onResume();
        assertEquals("Покупка не совершена", ShadowToast.getTextOfLatestToast());
        menu.k_m2(null);
        vip = sub("menu_vip");
        vip.k_menu3(null);
        assertEquals("https://studio.example/purchase.html", url(vip));
        vip.k_menu4(null);
        // The code-entry dialog's view is the EditText; a wrong code uses one of the three
        // attempts (3 becomes 2) once the click is handled, while the rejection toast comes later,
        // so waitFor polls for it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("ABCD-1234");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs("SETTINGS").getInt("act_popit", 3));
        waitFor(() -> "Неверный код активации".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!vip.progressApp.isShowing() && vip() == 0);
    }

    @Test
    public void attemptsStopAtZero() {
        profile(0, 0, 0);
        // A fresh profile leaves three attempts; with zero stored, the dialog shows only the
        // used-up message and hides its confirm button.
        assertEquals(3, prefs("SETTINGS").getInt("act_popit", 0)); // the start gives three
        prefs("SETTINGS").edit().putInt("act_popit", 0).commit();
        menu.k_m2(null);
        sub("menu_vip").k_menu4(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Попытки ввода израсходованы", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void purchaseMadeByTheTestTurnsOnVip() throws Exception {
        profile(0, 0, 0);
        // The order is built from lenient JSON with unquoted keys and values, which org.json
        // accepts; idle() runs whatever the handler left on the main looper before the checks.
        menu.handlePurchase(new StoreOrder(new JSONObject("{productId:buy_vip,purchaseState:1,acknowledged:true}")), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, vip());
        assertEquals("VIP", prefs("SETTINGS").getString("STYLE", "0"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.my_vip).getVisibility());
    }

    @Test
    public void settingsAreStoredAndRead() {
        // VIP 1 and a nonzero VK id meet both conditions the next test checks, so items 0, 2 and 3
        // set STYLE, ONLYVK and FLASH to VIP, 1 and 1.
        profile(0, 1, 77);
        menu.k_m5(null);
        Menu2Activity settings = sub("menu_settings");
        settings.k_menu0(null);
        settings.k_menu2(null);
        settings.k_menu3(null);
        assertEquals("ОФОРМЛЕНИЕ: VIP", text(settings, R.id.m2_0));
        SharedPreferences s = prefs("SETTINGS");
        assertEquals("VIP 1 1", s.getString("STYLE", "") + " " + s.getString("ONLYVK", "") + " " + s.getString("FLASH", ""));
        menu.onResume();
        // The menu reads STYLE again on resume and sets its background from it.
        assertEquals(R.drawable.fon_vip, shadowOf(menu.findViewById(R.id.fon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void styleNeedsVipAndOnlyVkNeedsVkId() {
        profile(0, 0, 0);
        // Without VIP, pressing the style item resets a stored MATERIAL style to "0"; without a VK
        // id, ONLYVK stays "0" and a toast asks for a VK login.
        prefs("SETTINGS").edit().putString("STYLE", "MATERIAL").commit();
        menu.k_m5(null);
        Menu2Activity settings = sub("menu_settings");
        settings.k_menu0(null);
        assertEquals("Оформление доступно для VIP", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs("SETTINGS").getString("STYLE", ""));
        settings.k_menu2(null);
        assertEquals("Авторизутесь через ВКонтакте", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs("SETTINGS").getString("ONLYVK", "0"));
    }

    @Test
    public void voiceCyclesAndIsApplied() throws Exception {
        profile(0, 0, 0);
        menu.k_m5(null);
        Menu2Activity settings = sub("menu_settings");
        // voiceSet is a private static field, read with a null target; reflection lets the test
        // check the player's mode next to the stored VOICE value as three presses step through 0,
        // -1 and 1.
        Field mode = Audio.class.getDeclaredField("voiceSet");
        mode.setAccessible(true);
        String[] cycle = {"0 voice_off", "-1 all_off", "1 oksana"};
        for (String step : cycle) {
            settings.k_menu1(null);
            assertEquals(step, prefs("SETTINGS").getString("VOICE", "") + " " + mode.get(null));
        }
        assertEquals("ЗВУК: МУЗЫКА+ГОЛОС", text(settings, R.id.m2_1));
    }

    @Test
    public void infoMenuOpensPagesAndAbout() {
        profile(0, 0, 0);
        menu.k_m4(null);
        Menu2Activity info = sub("menu_info");
        // Items 0 to 3 open web pages; item 4 opens the about screen within the app.
        info.k_menu0(null);
        assertEquals("http://vk.com/example_studio", url(info));
        info.k_menu1(null);
        assertEquals("http://vk.com/page-100000000_10000001", url(info));
        info.k_menu2(null);
        assertEquals("http://vk.com/page-100000000_10000002", url(info));
        info.k_menu3(null);
        assertTrue(url(info).endsWith("privacy_policy.html"));
        info.k_menu4(null);
        open(AboutActivity.class, next(info));
    }

    @Test
    public void presenterIsPickedAndShown() {
        profile(0, 0, 0);
        menu.k_ved(null);
        VedActivity ved = open(VedActivity.class, next(menu));
        // Picking presenter 2 closes the picker and stores "2" as VED; the resumed menu then shows
        // that presenter's picture.
        ved.k_ved2(null);
        assertTrue(ved.isFinishing());
        assertEquals("2", prefs("SETTINGS").getString("VED", ""));
        menu.onResume();
        assertEquals(R.drawable.ved2, shadowOf(menu.findViewById(R.id.ved).getBackground()).getCreatedFromResId());
    }

    /** The consent screen a level button opens. */
    MenuPrivat consent() throws Exception {
        // With no stored consent, the level-1 button opens the consent screen rather than the
        // game; that screen starts after a delay, hence awaitNext.
        menu.k_menu1(null);
        return open(MenuPrivat.class, awaitNext(menu));
    }

    void gameStarts(int level) throws Exception {
        Intent game = awaitNext(menu);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(level, game.getIntExtra("level", 0));
    }

    @Test
    public void consentYesStartsGameAndClosesScreen() throws Exception {
        profile(0, 0, 0);
        MenuPrivat privat = consent();
        privat.k_ok(null);
        // Lets the consent screen's pending work run for 600 ms of looper time before isFinishing
        // is checked; the game intent appears only after the menu resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(privat.isFinishing());
        menu.onResume();
        gameStarts(1);
        assertEquals("ok", prefs("PREF").getString("PRIV", "0"));
    }

    @Test
    public void consentBackStartsNothingAndNoIsStored() throws Exception {
        profile(0, 0, 0);
        MenuPrivat privat = consent();
        // Back closes the screen and logs GDPR_close under LINK but leaves PRIV at its default
        // "0"; only k_no stores "no".
        privat.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(privat.isFinishing());
        assertEquals("GDPR_close", prefs("PREF").getString("LINK", ""));
        menu.onResume();
        assertEquals("0", prefs("PREF").getString("PRIV", "0"));
        consent().k_no(null);
        menu.onResume();
        assertEquals("no", prefs("PREF").getString("PRIV", "0"));
    }

    @Test
    public void levelTwoNeedsTenWins() throws Exception {
        profile(9, 0, 0);
        // With consent already stored as ok, the level-2 button goes straight to the game: nine
        // wins gives a toast, ten wins starts level 2.
        prefs("PREF").edit().putString("PRIV", "ok").commit();
        menu.k_menu2(null);
        assertEquals("Необходим титул \"Профи\" (10 побед)", ShadowToast.getTextOfLatestToast());
        profile(10, 0, 0);
        menu.k_menu2(null);
        gameStarts(2);
    }

    @Test
    public void didYouKnowPagesSlideAndClose() {
        profile(0, 0, 0);
        menu.k_data(null);
        InfoActivity info = open(InfoActivity.class, next(menu));
        LinearLayout panel = info.findViewById(R.id.info_panel);
        // Pages are numbered 1 to 7: right from page 1 shows 2, left returns to 1, and left again
        // wraps to 7; after each 700 ms slide exactly one of the seven children is visible and the
        // panel's offset is back at zero.
        int[] pages = {2, 1, 7};
        for (int page : pages) {
            if (page == 2) info.k_info_r(null); else info.k_info_l(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            for (int c = 0; c < 7; c++)
                assertEquals(c == page - 1 ? View.VISIBLE : View.GONE, panel.getChildAt(c).getVisibility());
            assertEquals(0f, panel.getTranslationX(), 0.01f);
        }
        info.k_info_close(null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void reviewAfterWinsIsOfferedAndStored() {
        // With six wins, leaving a game makes the resumed menu offer a review; item 3 stores
        // REVIEW as 1, and item 2 opens the store page and stores -1.
        profile(6, 0, 0);
        GameTest.create(new Intent().putExtra("level", 1)).exitGame();
        menu.onResume();
        Menu2Activity review = sub("menu_review");
        review.k_menu3(null);
        assertEquals("1", prefs("SETTINGS").getString("REVIEW", "0"));
        review.k_menu2(null);
        assertTrue(url(review).startsWith("https://play.google.com/"));
        assertEquals("-1", prefs("SETTINGS").getString("REVIEW", "0"));
    }
}
