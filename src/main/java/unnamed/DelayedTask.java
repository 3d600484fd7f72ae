package unnamed;

import evdador.strong_link.Audio;
import evdador.strong_link.GameActivity;

import android.os.CountDownTimer;
import android.widget.ImageView;

import java.util.Random;

/**
 * One-shot game timers, by kind: 0 clears the faded indicators 2 s after a result; 1 hands the
 * question on 1.5 s after an answer; 2 and 3 let a computer player bank, and 4 let it answer, if
 * its question is still on screen; 5 gives up the search for opponents after 60 s, while 6 shows
 * the time searched so far.
 */
public final class DelayedTask extends CountDownTimer {
    public final GameActivity game;
    public final int kind;
    // The question on screen when the timer was made; kinds 2 to 4 act only on that one.
    private final int owner;
    private final String question;

    public DelayedTask(GameActivity game, int kind) {
        this(game, kind == 1 ? 1500L : kind >= 5 ? 60000L : 2000L, kind == 6 ? 1000L : 2000L, kind);
    }

    public DelayedTask(GameActivity game, long ms, long interval, int kind) {
        super(ms, interval);
        this.game = game;
        this.kind = kind;
        this.owner = game.questionOwner;
        this.question = game.currentQuestion;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (kind == 6 && game.gamePhase == 0 && game.exitFlag == 0) {
            long seconds = (60000L - millisUntilFinished + 500L) / 1000L;
            game.tip1Text.setText("Время поиска: " + seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
        }
    }

    @Override
    public void onFinish() {
        if (game.exitFlag == 1) {
            return;
        }
        boolean sameQuestion = game.gamePhase == 4 && game.questionOwner == owner && game.currentQuestion == question;
        if (kind == 0) {
            clearIndicators(game);
        }
        if (kind == 1 && game.gamePhase == 4) {
            nextTurn();
        }
        if ((kind == 2 || kind == 3) && sameQuestion) {
            game.handleBank(1);
        }
        if (kind == 4 && sameQuestion) {
            // The owner's share of right answers, raised on easy questions and lowered on hard
            // ones (difficulty 1..15). Example: 70 % at difficulty 8 gives 62 %.
            int chance = AppServices.getInstance().players[owner - 1].getProgressPercent() + (6 - game.difficulty) * 4;
            game.answerQuestion(new Random().nextInt(100) < chance ? game.correctAnswer : 3 - game.correctAnswer);
        }
        if (kind == 5 && game.gamePhase == 0) {
            game.tip2Text.setText("Соперники не найдены");
            Audio.getInstance().stopMusic();
            game.gamePhase = 8;
        }
    }

    /**
     * Hands the question to the next active slot after the owner. In the final the two finalists
     * take turns, odd questions going to the first; after each pair from the sixth question on a
     * lead ends the final, and the twelfth question ends it in any case.
     */
    private void nextTurn() {
        if (game.eliminatedCount == 6) {
            int asked = game.questionStreak[0];
            if (asked >= 6 && asked % 2 == 0 && (game.questionStreak[1] != game.questionStreak[2] || asked >= 12)) {
                game.collapsePlayerPanels();
                return;
            }
            game.questionStreak[0]++;
        }
        int next = game.questionOwner;
        do {
            next = next % 6 + 1;
        } while (game.playerActive[next] == 0);
        game.questionOwner = next;
        game.slidePanel(next);
        game.showQuestion(0);
    }

    /**
     * Clears every indicator that has faded out, so that showing them all again shows only the new
     * mark.
     */
    public static void clearIndicators(GameActivity game) {
        ImageView[] indicators = {game.player1Indicator, game.player2Indicator, game.player3Indicator,
                game.player4Indicator, game.player5Indicator, game.player6Indicator};
        for (ImageView indicator : indicators) {
            if (indicator.getAlpha() == 0F) {
                indicator.setImageDrawable(null);
            }
        }
    }
}
