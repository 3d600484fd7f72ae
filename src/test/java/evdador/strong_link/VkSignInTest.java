/*
 * Signs in through the VK button of the first-run welcome sub-menu, with each test's own
 * GameServerStub receiving game-server calls. signIn delivers the sign-in activity's result to the
 * menu between a pause and a resume, the order the platform uses. The tests then compare the menu,
 * the decrypted profile in prof.pref and the records on the stub. One test goes on into a game
 * lobby, so games are stopped after every test.
 */
package evdador.strong_link;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import evdador.strong_link.host.Launcher;
import evdador.strong_link.jk.vk.VkUserInfo;
import stubs.GameServerStub;
import unnamed.AppServices;
import unnamed.CryptoUtil;
import unnamed.GameServerManager;
import unnamed.ProfileData;
import unnamed.ProfileFileStore;
import unnamed.ProfileListener;
import unnamed.ProfileLoadRequest;
import unnamed.StateStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static evdador.strong_link.GameTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** VK sign-in from the first-run menu through the VK sign-in, VK API and game-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VkSignInTest {
    final GameServerStub server = new GameServerStub();
    MenuActivity menu;

    @After
    public void stopGames() {
        GameTest.stopGames();
    }

    @Before
    public void freshApp() throws Exception {
        menu = (MenuActivity) Launcher.startApp();
        // The URL is set after the launch, so this test's stub takes the app's game-server calls.
        GameServerManager.baseUrl = server.start().getBaseUrl();
    }

    /** The welcome sub-menu's VK button, then the menu's request 1001 answered with the given uid. */
    void signIn(String uid) throws Exception {
        Robolectric.buildActivity(Menu2Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get()
                .findViewById(R.id.m2_3).performClick();
        // The pause and resume make the menu act on the sub-menu choice and start the sign-in
        // screen for a result.
        menu.onPause();
        menu.onResume();
        ShadowActivity.IntentForResult auth = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1001, auth.requestCode);
        // The sign-in screen is only created; its result code and intent are read back from the
        // shadow.
        Activity vk = Robolectric.buildActivity(VKAuthActivity.class, auth.intent).create().get();
        Intent result = shadowOf(vk).getResultIntent();
        // With null, the result intent stays as the sign-in screen set it.
        if (uid != null) result.putExtra("uid", uid);
        menu.onPause();
        shadowOf(menu).receiveResult(auth.intent, shadowOf(vk).getResultCode(), result);
        menu.onResume();
    }

    /**
     * Decrypts the record in prof.pref with ProfileFileStore's key into a new StateStore, so it
     * shows what is on the device rather than the app's shared state.
     */
    ProfileData saved() throws Exception {
        StateStore s = new StateStore();
        s.importState(CryptoUtil.decrypt(ProfileFileStore.getKey(), menu.getSharedPreferences("prof.pref", 0).getString("prof", "")));
        return s.loadState();
    }

    @Test
    public void signInShowsVkUserAndSavesProfileOnServer() throws Exception {
        signIn(null);
        waitFor(() -> AppServices.getStateStore().loadState().accountId != 0);
        // VkApiStub: uid 1 is "Алексей" with a 200x200 photo (the default avatar is 64x64)
        assertEquals("Алексей", ((TextView) menu.findViewById(R.id.my_name)).getText().toString());
        // A width of 200 shows that the user's photo replaced the 64-pixel default avatar.
        assertEquals(200, ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.my_ava)).getDrawable()).getBitmap().getWidth());
        ProfileData saved = saved();
        assertEquals(1, saved.id);
        assertEquals("stand-in-token", saved.token);
        assertEquals(1, server.getProfiles().size());
        // The record starts with the saved id and token, then the account id and the name.
        assertTrue(server.getProfiles().get(0).startsWith("1^stand-in-token^" + saved.accountId + "^Алексей^"));
    }

    @Test
    public void failedVkLookupLeavesProfile() throws Exception {
        // The look-up of an unknown user reports a null user and false to the loader's listeners.
        Object[] reported = new Object[2];
        // reported is filled by this listener with ok and the user info, and stays null until a
        // report arrives.
        AppServices.getInstance().profileManager.loader.listeners.add(new ProfileListener() {
            @Override
            public void onProfileLoaded(ProfileLoadRequest request, VkUserInfo info, StateStore profile, boolean ok) {
                reported[0] = ok;
                reported[1] = info;
            }
        });
        signIn("0");
        waitFor(() -> reported[0] != null);
        assertEquals(false, reported[0]);
        assertNull(reported[1]);
        // Runs the main-thread work posted after the report before pendingProfile is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppServices.getInstance().profileManager.pendingProfile);
        assertEquals("Твое имя", ((TextView) menu.findViewById(R.id.my_name)).getText().toString());
        // The failed look-up leaves the id at 0 while the token is still in the saved record, and
        // the stub receives no profile.
        assertEquals(0, saved().id);
        assertEquals("stand-in-token", saved().token);
        assertTrue(server.getProfiles().isEmpty());
    }

    @Test
    public void onlyVkGameAsksServerForVkOpponents() throws Exception {
        signIn(null);
        waitFor(() -> AppServices.getStateStore().loadState().accountId != 0);
        // k_m5 opens the settings sub-menu, and its m2_2 entry is clicked before the game starts.
        menu.k_m5(null);
        Robolectric.buildActivity(Menu2Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get()
                .findViewById(R.id.m2_2).performClick();
        // the real lobby: its connection check goes to the game-server stand-in (Launcher points it there)
        GameActivity game = GameTest.lobby(GameTest.create(new Intent().putExtra("level", 1)));
        assertEquals(2, game.gamePhase);
        // getOpps gives generated opponents VK id 0; getOppsVk only ones with a VK id
        for (StateStore opp : AppServices.getInstance().opponents) assertTrue(opp.loadState().id != 0);
    }
}
