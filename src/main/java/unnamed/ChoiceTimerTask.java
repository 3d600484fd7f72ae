package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Counts the votes, reveals them and drops the voted-off player (ScheduledTask kind 6), every 100
 * ms.
 */
public final class ChoiceTimerTask extends TimerTask {
    public final GameActivity game;
    public int tick;
    public int maxCount;

    public ChoiceTimerTask(GameActivity game) {
        this.game = game;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(6, this));
    }
}
