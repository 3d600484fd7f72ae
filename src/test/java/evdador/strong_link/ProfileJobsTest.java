/*
 * Drives the menu's profile features through Robolectric activities against a GameServerStub
 * started for each test. Tests capture the intent one screen starts, build the next screen from
 * it, and pause or resume the menu around that screen as the platform would. Results are read from
 * three places: the shared StateStore, the device files and preferences, and the records the stub
 * received. Effects that pass through the server arrive asynchronously, so those checks poll with
 * waitFor.
 */
package evdador.strong_link;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import evdador.strong_link.host.Launcher;
import stubs.GameServerStub;
import unnamed.AppServices;
import unnamed.GameCallback;
import unnamed.GameServerManager;
import unnamed.ProfileData;
import unnamed.StateStore;

import static org.junit.Assert.*;
import static evdador.strong_link.GameTest.waitFor;
import static evdador.strong_link.MenuJobsTest.text;
import static org.robolectric.Shadows.shadowOf;

/** The profile jobs from the menu, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    GameServerStub server;

    /**
     * Launches the app first and only then points GameServerManager.baseUrl at a freshly started
     * stub, so every request made after this setup goes to this test's server.
     */
    @Before
    public void startApp() throws Exception {
        Launcher.startApp();
        server = new GameServerStub();
        server.start();
        GameServerManager.baseUrl = server.getBaseUrl();
    }

    static ProfileData prof() {
        return AppServices.getStateStore().loadState();
    }

    /**
     * Returns the intent that click made the menu start, or null if it started none. The queue is
     * cleared first so that an intent left over from an earlier step is not taken for this one.
     */
    static Intent next(ActivityController<MenuActivity> menu, Runnable click) {
        shadowOf(menu.get()).clearNextStartedActivities();
        click.run();
        return shadowOf(menu.get()).getNextStartedActivity();
    }

    /**
     * Clicks a button of the latest dialog, then idles the main looper so that work the click
     * posted has run before the caller asserts.
     */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the latest dialog's view to be an EditText; fills it and confirms.
     */
    static void type(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static ActivityController<MenuActivity> menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup();
    }

    /** Menu avatar -> ProfActivity: name, next avatar, save; back in the menu until the server gives the account id. */
    static ActivityController<MenuActivity> createProfile(ActivityController<MenuActivity> menu, String name) throws Exception {
        // k_ava on the menu opens ProfActivity. The menu is paused while that screen is built and
        // resumed afterwards, so its onResume sees the saved profile as on a real return.
        Intent open = next(menu, () -> menu.get().k_ava(null));
        menu.pause();
        ProfActivity screen = Robolectric.buildActivity(ProfActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.prof_name)).setText(name);
        screen.k_prof_r(null);
        screen.k_prof_ok(null);
        menu.resume();
        // Saving is finished only once the server reply has stored a non-zero account id, so later
        // checks on files and server records wait on that.
        waitFor(() -> prof().accountId != 0);
        return menu;
    }

    @Test
    public void createProfile() throws Exception {
        // Built without setup, so that next can capture the activity started during setup.
        ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class);
        Intent start = next(c, c::setup); // first run: the welcome sub-menu, whose "create profile" opens ProfActivity
        assertEquals("menu_start", start.getStringExtra("TypeMenu"));
        c.pause();
        // k_menu2 is the sub-menu's create-profile choice; the menu acts on it when resumed, and
        // that resume starts ProfActivity.
        Robolectric.buildActivity(Menu2Activity.class, start).setup().get().k_menu2(null);
        assertEquals(ProfActivity.class.getName(), next(c, c::resume).getComponent().getClassName());
        c.get().k_menu1(null);
        assertEquals("Создайте профиль!", ShadowToast.getTextOfLatestToast());
        MenuActivity menu = createProfile(c, "Анна").get();
        for (String f : new String[] {"prof.dat", "prof.png", "lib.dev"}) assertTrue(f, menu.getFileStreamPath(f).exists());
        assertTrue(menu.getSharedPreferences("prof.pref", 0).contains("prof"));
        // The server's record is caret-separated and holds the account id just before the name, so
        // this compares it with the id the client stored.
        assertTrue(server.getProfiles().get(0).startsWith("0^^" + prof().accountId + "^Анна^0^2^"));
        assertEquals("Анна", text(menu, R.id.my_name));
        assertEquals("Новичок", text(menu, R.id.my_title));
        assertEquals("0", text(menu, R.id.my_win));
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.my_ava_progress).getVisibility());
        // Once a profile exists, k_menu1 must not raise the create-profile toast again, so the
        // toast count stays the same.
        int toasts = ShadowToast.shownToastCount();
        menu.k_menu1(null);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void restoreAtStart() throws Exception {
        createProfile(menu(), "Олег");
        MenuActivity again = menu().get();
        assertEquals("Олег", text(again, R.id.my_name));
        // Without prof.dat and prof.pref, lib.dev gives the account id to load from the server.
        again.getFileStreamPath("prof.dat").delete();
        again.getSharedPreferences("prof.pref", 0).edit().clear().commit();
        MenuActivity third = menu().get();
        // With prof.dat and the preference gone, the profile is fetched from the stub, and it
        // arrives asynchronously.
        waitFor(() -> "Олег".equals(prof().name));
        assertEquals("Олег", text(third, R.id.my_name));
        // The avatar indicator is shown after a server load; serverErrorReplyKeepsDeviceProfile
        // expects it hidden when the load fails.
        assertEquals(View.VISIBLE, third.findViewById(R.id.my_ava_ind).getVisibility());
        assertTrue(third.getFileStreamPath("prof.dat").exists());
    }

    @Test
    public void titleShowsWinsStillNeeded() throws Exception {
        ProfileData d = prof();
        d.wins = 12;
        AppServices.getStateStore().saveState(d);
        AppServices.getInstance().profileManager.saveProfileToFiles();
        MenuActivity menu = menu().get();
        menu.findViewById(R.id.my_win).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Ты - \"Профи\"", dialog.getTitle().toString());
        // Worked: 12 wins with 8 left means the next title is reached at 20 wins.
        assertEquals("До следующего титула \"Магистр\" осталось 8 побед", dialog.getMessage().toString());
    }

    @Test
    public void deleteProfileFromSettings() throws Exception {
        ActivityController<MenuActivity> c = createProfile(menu(), "Ира");
        // ONLYVK is set to 1 so the delete can be seen resetting it to 0.
        c.get().getSharedPreferences("SETTINGS", 0).edit().putString("ONLYVK", "1").commit();
        Intent open = next(c, () -> c.get().k_m5(null));
        c.pause();
        Menu2Activity settings = Robolectric.buildActivity(Menu2Activity.class, open).setup().get();
        settings.k_menu4(null);
        press(AlertDialog.BUTTON_POSITIVE);
        for (String f : new String[] {"prof.dat", "prof.png", "lib.dev"}) assertFalse(f, settings.getFileStreamPath(f).exists());
        assertFalse(settings.getSharedPreferences("prof.pref", 0).contains("prof"));
        assertEquals("0", settings.settings.getString("ONLYVK", ""));
        assertEquals("Твое имя", prof().name);
        assertTrue(settings.isFinishing());
        assertEquals("menu_start", next(c, c::resume).getStringExtra("TypeMenu"));
    }

    @Test
    public void greetingAndFarewellTexts() throws Exception {
        ActivityController<MenuActivity> c = createProfile(menu(), "Петр");
        MessActivity mess = Robolectric.buildActivity(MessActivity.class, next(c, () -> c.get().k_mess(null))).setup().get();
        mess.k_add_hi(null);
        mess.k_job(null);
        type("Инженер");
        mess.k_city(null);
        type("Тула");
        // k_add_end adds a farewell, and k_rand_mess fills messageText with the text asserted
        // next.
        mess.k_add_end(null);
        mess.k_rand_mess(null);
        assertEquals("Прощайте! Это была замечательная игра.", mess.messageText.getText().toString());
        mess.k_del_end(null);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, mess.addEndPanel.getVisibility());
        mess.k_mess(null);
        press(AlertDialog.BUTTON_NEGATIVE); // "Согласен!" opens the input of a farewell
        // The pipe is dropped from the stored farewell, so Пока|всем becomes Покавсем in the
        // server record below.
        type("Пока|всем");
        mess.k_ok(null);
        // The server record ends with the farewell, a 0 field, the city and the job, in that
        // order.
        waitFor(() -> server.getProfiles().get(0).endsWith("^Покавсем^0^Тула^Инженер"));
        // Edit: the screen shows the stored greeting; a new job replaces it.
        mess = Robolectric.buildActivity(MessActivity.class).setup().get();
        assertEquals("Инженер", mess.jobText.getText().toString());
        mess.k_job(null);
        type("Врач");
        mess.k_ok(null);
        menu(); // a new start reads the device files
        assertEquals("Врач", prof().job);
        assertEquals("Покавсем", prof().message);
        waitFor(() -> server.getProfiles().get(0).endsWith("^Тула^Врач"));
    }

    @Test
    public void profileFileWithMoreWinsIsKept() throws Exception {
        // Each pair is {wins in prof.dat, wins in prof.pref}. Both orders are tried, so the larger
        // count must win whichever store holds it.
        for (long[] wins : new long[][] {{7, 3}, {3, 7}}) {
            ProfileData d = prof();
            d.wins = wins[1];
            AppServices.getStateStore().saveState(d);
            AppServices.getInstance().profileManager.saveProfileToFiles();
            String pref = AppServices.getInstance().context.getSharedPreferences("prof.pref", 0).getString("prof", "");
            d.wins = wins[0];
            AppServices.getStateStore().saveState(d);
            AppServices.getInstance().profileManager.saveProfileToFiles();
            // Putting the earlier record back leaves prof.dat with wins[0] and the preference with
            // wins[1]. The first pass has 7 and 3, the second 3 and 7, and the menu must show 7
            // both times.
            AppServices.getInstance().context.getSharedPreferences("prof.pref", 0).edit().putString("prof", pref).commit();
            assertEquals("7", text(menu().get(), R.id.my_win)); // prof.dat has wins[0], prof.pref wins[1]
        }
    }

    @Test
    public void emptyNameOrSeparatorsInName() throws Exception {
        ActivityController<MenuActivity> c = menu();
        ProfActivity screen = Robolectric.buildActivity(ProfActivity.class, next(c, () -> c.get().k_ava(null))).setup().get();
        ((EditText) screen.findViewById(R.id.prof_name)).setText("^ ~|§");
        // The name is only a space and the characters the records and replies use as separators.
        // It is refused like an empty name: a toast appears, the screen stays open and nothing is
        // written.
        screen.k_prof_ok(null);
        assertEquals("Введите имя", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(screen.getFileStreamPath("prof.dat").exists());
    }

    @Test
    public void serverErrorReplyKeepsDeviceProfile() throws Exception {
        createProfile(menu(), "Вера");
        GameServerManager.baseUrl = new GameServerStub().start().getBaseUrl(); // a server without this account
        // A one-slot array lets the callback report the error code; -1 means no report has arrived
        // yet.
        int[] error = {-1};
        AppServices.getInstance().profileManager.client.listeners.add(new GameCallback() {
            @Override
            public void onProfile(StateStore profile, boolean fromServer, int err) {
                error[0] = err;
            }
        });
        MenuActivity menu = menu().get();
        waitFor(() -> error[0] == 1);
        assertEquals("Вера", text(menu, R.id.my_name));
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.my_ava_ind).getVisibility());
    }
}
