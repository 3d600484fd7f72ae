package evdador.strong_link;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AppServices;
import unnamed.ChoiceTimerTask;
import unnamed.DelayedTask;
import unnamed.ProfileData;
import unnamed.ScheduledTask;
import unnamed.ScheduledTask3;
import unnamed.ScheduledTask5;
import unnamed.StateStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules a game rests on (issue 5): chain and bank, votes and ties, the final's count, the bots' choices. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void fresh() throws Exception {
        GameTest.reset();
    }

    @After
    public void stop() {
        GameTest.stopGames();
    }

    @Test
    public void lobbyErrorsEndTheGame() throws Exception {
        GameActivity game = GameTest.lobby(GameTest.create(new Intent()));
        assertEquals("Нет подключения к Интернету", game.tip2Text.getText().toString());
        assertEquals(8, game.gamePhase);
        game = GameTest.open(new Intent());
        // Back from another screen (stopped, then restarted), the game still hears the lobby.
        GameTest.controller.stop().restart();
        AppServices.getInstance().matchController.applyStatus(null, 1);
        assertEquals("Ошибка создания игры", game.tip2Text.getText().toString());
        assertEquals(8, game.gamePhase);
    }

    @Test
    public void chainAndBankLimits() throws Exception {
        GameActivity game = GameTest.seated();
        game.eliminatedCount = 1;
        game.gamePhase = 4;
        for (int value : new int[] {1, 5, 10, 25, 50}) {
            game.showAnswerResult(1);
            assertEquals(value, game.questionScore);
        }
        game.showAnswerResult(0);
        assertEquals(0, game.questionScore);
        // Six right in a row fill the bank to the top and end the round.
        for (int i = 0; i < 6; i++) game.showAnswerResult(1);
        assertEquals(100, game.bankTotal);
        assertEquals(5, game.gamePhase);
        // A bank never exceeds the top: 90 + 25 gives 100, and ends the round.
        game.gamePhase = 4;
        game.bankTotal = 90;
        for (int i = 0; i < 4; i++) game.showAnswerResult(1);
        game.handleBank(1);
        assertEquals(100, game.bankTotal);
        assertEquals(5, game.gamePhase);
        // The round clock running out ends the round too.
        game.gamePhase = 4;
        game.timeLeft = 0;
        new ScheduledTask(15, new ScheduledTask5(game, 1)).run();
        assertEquals(5, game.gamePhase);
        assertArrayEquals(new int[] {0, 3, 15, 30, 75, 150, 300},
                GameTest.open(new Intent().putExtra("level", 2)).thresholds);
    }

    /** Votes of the slots in order (slot[k] votes for target[k]), counted; returns the slot voted off. */
    static int vote(GameActivity game, int[] slot, int... target) {
        for (int k = 0; k < 6; k++) {
            game.claimedCells[slot[k]] = target[k];
            game.lastAnswered[k + 1] = 0;
            game.playerActive[k + 1] = 1;
        }
        game.savedPlayer = 0;
        ChoiceTimerTask count = new ChoiceTimerTask(game);
        for (int i = 0; i < 60; i++) new ScheduledTask(6, count).run();
        assertEquals(0, game.playerActive[game.savedPlayer]);
        return game.savedPlayer;
    }

    @Test
    public void voteCountingAndTies() throws Exception {
        GameActivity game = GameTest.seated();
        game.eliminatedCount = 1;
        int me = game.pickingPlayer;
        int a = me % 6 + 1, b = a % 6 + 1, c = b % 6 + 1, d = c % 6 + 1, e = d % 6 + 1;
        int[] slot = {me, a, b, c, d, e};
        // A three-way tie (two votes each for a, b and c) goes the user's way when the user has the top weight...
        game.questionWeights[me] = 200;
        assertEquals(c, vote(game, slot, c, b, a, b, c, a));
        assertEquals(2, game.lastAnswered[0]);
        // ... or is a VIP.
        game.questionWeights[me] = 0;
        StateStore mine = AppServices.getStates()[me - 1];
        ProfileData p = mine.loadState();
        p.vip = 1;
        mine.saveState(p);
        assertEquals(b, vote(game, slot, b, c, a, b, c, a));
        assertEquals(3, game.lastAnswered[0]);
    }

    @Test
    public void finalCountsRightAnswersAndEndsOnLead() throws Exception {
        GameActivity game = GameTest.seated();
        int me = game.pickingPlayer, other = me % 6 + 1;
        int first = Math.min(me, other);
        for (int i = 1; i <= 6; i++) game.playerActive[i] = i == me || i == other ? 1 : 0;
        game.eliminatedCount = 6;
        game.gamePhase = 4;
        game.questionOwner = first;
        // The first finalist answers right and the second wrong: after six questions the lead ends the final.
        for (int q = 1; q <= 6; q++) {
            game.showAnswerResult(game.questionOwner == first ? 1 : 0);
            new DelayedTask(game, 1).onFinish();
        }
        assertEquals(3, game.questionStreak[1]);
        assertEquals(0, game.questionStreak[2]);
        assertEquals(5, game.gamePhase);
    }

    @Test
    public void finalNoAnswerTimesOut() throws Exception {
        GameActivity game = GameTest.seated();
        int me = game.pickingPlayer, other = me % 6 + 1;
        for (int i = 1; i <= 6; i++) game.playerActive[i] = i == me || i == other ? 1 : 0;
        game.eliminatedCount = 6;
        game.gamePhase = 4;
        game.questionOwner = me;
        game.answerSeconds = 0;
        new ScheduledTask(16, new ScheduledTask3(game, me)).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(other, game.questionOwner);
        assertEquals(2, game.questionStreak[0]);
    }

    @Test
    public void botChoicesWithinBounds() throws Exception {
        GameActivity game = GameTest.seated();
        int me = game.pickingPlayer, bot = me % 6 + 1;
        for (int i = 0; i < 6; i += 2) AppServices.getStates()[i].setProgress(90);
        // Slots counted from the user (0) and the bot (1): who is in, then the weights. Six in; three in, the
        // top weight out; a tie of the top weight, which goes to the user.
        int[][] cases = {{1, 1, 1, 1, 1, 1, 80, 95, 110, 85, 100, 119},
                {1, 1, 1, 0, 0, 0, 100, 80, 90, 119, 85, 95},
                {1, 1, 0, 1, 1, 1, 100, 100, 119, 90, 100, 100}};
        int[] next = {(me + 4) % 6 + 1, me, me};
        for (int c = 0; c < cases.length; c++) {
            for (int k = 0; k < 6; k++) {
                game.playerActive[(me - 1 + k) % 6 + 1] = cases[c][k];
                game.questionWeights[(me - 1 + k) % 6 + 1] = cases[c][6 + k];
            }
            game.chooseNextPlayer(bot);
            int pick = game.claimedCells[bot];
            assertTrue(pick >= 1 && pick <= 6 && pick != bot && game.playerActive[pick] == 1);
            assertEquals(next[c], game.pickNextPlayer());
        }
        // Round-1 questions of a level-1 game are of difficulty 1 to 5, with two answers, one of them right.
        game.eliminatedCount = 1;
        game.questionOwner = bot;
        for (int n = 0; n < 2; n++) {
            game.loadQuestionData();
            assertTrue(game.difficulty >= 1 && game.difficulty <= 5);
            assertTrue(game.correctAnswer == 1 || game.correctAnswer == 2);
        }
    }

}
