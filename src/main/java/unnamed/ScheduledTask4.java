package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Link animation after a result (ScheduledTask kind 10), every 250 ms. mode is the result shown;
 * count is the chain length before it was reset: a bank (2) or a lost chain (3) come after
 * handleBank has reset correctStreak, which keeps the old length in chainCount.
 */
public final class ScheduledTask4 extends TimerTask {
    public final GameActivity game;
    public final int mode;
    public int step;
    public final int count;

    public ScheduledTask4(GameActivity game, int mode) {
        this.game = game;
        this.mode = mode;
        this.count = mode > 1 ? game.chainCount : game.correctStreak;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(10, this));
    }
}
