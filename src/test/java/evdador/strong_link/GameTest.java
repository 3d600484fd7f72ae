package evdador.strong_link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;

import evdador.strong_link.host.Launcher;
import stubs.GameServerStub;
import unnamed.AppServices;
import unnamed.BotVoteTask;
import unnamed.ChoiceTimerTask;
import unnamed.CryptoUtil;
import unnamed.GameServerManager;
import unnamed.NetworkTask;
import unnamed.ProfileData;
import unnamed.ProfileFileStore;
import unnamed.RoundEndTask;
import unnamed.ScheduledTask;
import unnamed.ScheduledTask3;
import unnamed.StateStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of a game (issue 5), each driven through the game's own handlers and tasks; the tasks' steps are run
 * directly instead of waiting for the game's real-time clocks.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static final List<GameActivity> games = new ArrayList<>();

    @Before
    public void fresh() throws Exception {
        reset();
    }

    @After
    public void stop() {
        stopGames();
    }

    /** Stops the clocks of the games a test opened, so that none of them steps on in the next test. */
    static void stopGames() {
        for (GameActivity game : games) {
            game.scheduler.cancel();
            game.questTimer.cancel();
        }
        games.clear();
    }

    static void reset() throws Exception {
        // The app's singletons outlive a test: let the next screen build them on this test's application.
        AppServices.getInstance().activityRef = null;
        AppServices.getInstance().profileManager = null;
        // The seat the match controller draws for the user is the same in every run.
        AppServices.getInstance().random.setSeed(1);
        // The lobby's connection check finds nothing here unless a test points it at a stand-in.
        NetworkTask.checkHost = "127.0.0.1";
        NetworkTask.checkPort = 1;
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getAssets().open("base.ag")) {
            Files.copy(in, app.getFileStreamPath("base.ag").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void idle(int ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper beside real time until done holds, 15 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle(50);
        assertTrue(done.getAsBoolean());
    }

    static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            idle(50);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The controller of the game that create() made last, for a test that steps its lifecycle. */
    static ActivityController<GameActivity> controller;

    static GameActivity create(Intent intent) {
        controller = Robolectric.buildActivity(GameActivity.class, intent).create();
        GameActivity game = controller.get();
        games.add(game);
        return game;
    }

    /** The game screen with its lobby stopped, for a test that seats the table itself. */
    static GameActivity open(Intent intent) throws InterruptedException {
        GameActivity game = create(intent);
        // The lobby's next step, run while exitFlag is set, cancels it; its timer posts a step every 200 ms until
        // then (one may already be waiting): wait for that post and run it.
        game.exitFlag = 1;
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        assertFalse("lobby step not posted", shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        game.exitFlag = 0;
        return game;
    }

    /** Runs the lobby until it ends (phase 2 or 8). */
    static GameActivity lobby(GameActivity game) throws InterruptedException {
        for (int i = 0; i < 300 && game.gamePhase < 2; i++) idle(50);
        return game;
    }

    /** A level-1 game with the user and five opponents seated by the match controller. */
    static GameActivity seated() throws InterruptedException {
        GameActivity game = open(new Intent().putExtra("level", 1));
        StateStore[] opponents = new StateStore[5];
        for (int i = 0; i < 5; i++) {
            opponents[i] = new StateStore();
            ProfileData p = opponents[i].loadState();
            p.name = "Бот" + i;
            opponents[i].saveState(p);
            opponents[i].image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        }
        AppServices.getInstance().matchController.applyStatus(opponents, 0);
        return game;
    }

    @Test
    public void menuStartsGameAndLobbySeatsTable() throws Exception {
        MenuActivity menu = (MenuActivity) Launcher.startApp();
        StateStore me = AppServices.getStateStore();
        ProfileData p = me.loadState();
        p.accountId = 7;
        p.name = "Игрок";
        me.saveState(p);
        AppServices.getInstance().profileManager.saveProfileToFiles();
        menu.getSharedPreferences("PREF", 0).edit().putString("PRIV", "ok").commit();
        menu.findViewById(R.id.menu1).performClick();
        Intent start = started(menu, GameActivity.class);
        assertEquals(1, start.getIntExtra("level", 0));
        // The lobby asks the game-server stand-in for five opponents, seats them and moves on to the team intro.
        GameActivity game = lobby(create(start));
        assertEquals(2, game.gamePhase);
        assertEquals("Ищем соперников: 5 из 5", game.tip2Text.getText().toString());
        assertEquals("Игрок", AppServices.getStates()[game.pickingPlayer - 1].loadState().name);
        for (StateStore seat : AppServices.getStates()) assertFalse(seat.loadState().name.isEmpty());
        assertNotNull(game.player6Avatar.getDrawable());
    }

    @Test
    public void answerAndBankOnOwnTurn() throws Exception {
        GameActivity game = seated();
        int me = game.pickingPlayer;
        game.eliminatedCount = 1;
        game.questionOwner = me;
        game.showQuestion(1);
        (game.correctAnswer == 1 ? game.answerButton1 : game.answerButton2).performClick();
        assertEquals(1, game.correctStreak);
        assertEquals("1Ⓜ", game.linkLabel.getText().toString());
        assertTrue(AppServices.getStateStore().loadState().results.endsWith("1"));
        game.bankIcon.performClick();
        assertEquals(1, game.bankTotal);
        assertEquals("Раунд 1: 1Ⓜ", game.roundLabel.getText().toString());
        // The turn passes to the next player, a bot, which answers on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int bot = me % 6 + 1;
        assertEquals(bot, game.questionOwner);
        game.answerButton1.performClick();
        assertEquals("Не ваш ход!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 40 && game.statistics[3][bot] == 0; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, game.statistics[3][bot]);
    }

    @Test
    public void voteRemovesPlayer() throws Exception {
        GameActivity game = seated();
        int me = game.pickingPlayer;
        game.eliminatedCount = 1;
        RoundEndTask end = new RoundEndTask(game);
        for (int i = 0; i <= 55; i++) new ScheduledTask(17, end).run();
        int target = me % 6 + 1;
        game.findViewById(game.getResources().getIdentifier("p" + target, "id", game.getPackageName())).performClick();
        assertEquals(target, game.claimedCells[me]);
        BotVoteTask bots = new BotVoteTask(game, 1, 2, 3, 4, 5, 6);
        for (int i = 0; i < 6; i++) new ScheduledTask(12, bots).run();
        assertEquals(6, game.gamePhase);
        ChoiceTimerTask count = new ChoiceTimerTask(game);
        for (int i = 0; i < 60; i++) new ScheduledTask(6, count).run();
        int out = game.savedPlayer;
        assertTrue(out >= 1);
        assertEquals(0, game.playerActive[out]);
        assertEquals(count.maxCount, game.lastAnswered[out]);
        assertEquals(5, game.playerActive[1] + game.playerActive[2] + game.playerActive[3] + game.playerActive[4] + game.playerActive[5] + game.playerActive[6]);
    }

    @Test
    public void wonGameRaisesWinsAndMoneyAndSavesProfile() throws Exception {
        GameServerStub server = new GameServerStub();
        GameServerManager.baseUrl = server.start().getBaseUrl();
        GameActivity game = seated();
        int me = game.pickingPlayer, other = me % 6 + 1;
        for (int i = 1; i <= 6; i++) game.playerActive[i] = i == me || i == other ? 1 : 0;
        game.eliminatedCount = 6;
        game.roundCount = 80;
        game.questionStreak[me < other ? 1 : 2] = 3;
        RoundEndTask end = new RoundEndTask(game);
        for (int i = 0; i <= 12; i++) new ScheduledTask(17, end).run();
        ChoiceTimerTask out = new ChoiceTimerTask(game);
        for (int i = 0; i <= 60; i++) new ScheduledTask(6, out).run();
        assertEquals(0, game.playerActive[other]);
        assertEquals(7, game.gamePhase);
        ProfileData before = AppServices.getStateStore().loadState();
        ScheduledTask3 result = new ScheduledTask3(game, 1, (byte) 0);
        for (int i = 0; i <= 70; i++) new ScheduledTask(9, result).run();
        assertEquals("Победа!", game.roundLabel.getText().toString());
        assertEquals(8, game.gamePhase);
        ProfileData after = AppServices.getStateStore().loadState();
        assertEquals(before.wins + 1, after.wins);
        assertEquals(before.money + 80, after.money);
        String saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(50);
            for (String f : server.getProfiles()) if (f.split("\\^")[9].equals(String.valueOf(after.wins))) saved = f;
        }
        assertNotNull("profile not saved on the server", saved);
        assertEquals(String.valueOf(after.money), saved.split("\\^")[10]);
        StateStore onDevice = new StateStore();
        try (RandomAccessFile file = new RandomAccessFile(game.getFileStreamPath("prof.dat"), "r")) {
            assertTrue(onDevice.importState(CryptoUtil.decrypt(ProfileFileStore.getCipherKey(), file.readUTF())));
        }
        assertEquals(after.wins, onDevice.loadState().wins);
    }

    @Test
    public void statisticsScreenShowsRound() throws Exception {
        GameActivity game = seated();
        ScheduledTask3 round = new ScheduledTask3(game, 4, (byte) 0);
        for (int i = 0; i <= 33; i++) new ScheduledTask(14, round).run();
        assertEquals(1, game.questionOwner);
        game.answerQuestion(3 - game.correctAnswer);
        game.endButton1.performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("STAT21", 0));
        StatActivity stat = Robolectric.buildActivity(StatActivity.class, intent).setup().get();
        assertEquals("1", stat.statView21.getText().toString());
        // The user sits in seat 4 (the seed set in reset()), so player 1 is not the user.
        assertEquals("В этот раз команда ошиблась. Ты не был слабым звеном.", stat.noteText.getText().toString());
        // Whole-game counts decide: the user (slot 1) has the top count among the active, and an eliminated
        // player has as many; only the active are marked.
        AppServices.getInstance().playerIndex = 0;
        intent = new Intent().putExtra("STAT01", 1).putExtra("STAT03", 1).putExtra("STAT04", 1)
                .putExtra("STAT41", 4).putExtra("STAT42", 4).putExtra("STAT43", 2).putExtra("STAT44", 1);
        stat = Robolectric.buildActivity(StatActivity.class, intent).setup().get();
        assertEquals("Команда не ошиблась. Ты слабое звено.", stat.noteText.getText().toString());
    }

    @Test
    public void backTwiceLeavesToMenu() throws Exception {
        GameActivity game = seated();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Для выхода нажмите еще раз", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(game.isFinishing());
        assertEquals("game", game.getSharedPreferences("PREF", 0).getString("LINK", ""));
        // The closed screen's clocks stop: a stopped Timer takes no more tasks.
        controller.destroy();
        assertThrows(IllegalStateException.class, () -> game.scheduler.schedule(new ScheduledTask3(2, game), 0));
        assertThrows(IllegalStateException.class, () -> game.questTimer.schedule(new ScheduledTask3(2, game), 0));
    }
}
