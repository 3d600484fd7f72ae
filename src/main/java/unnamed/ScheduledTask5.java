package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * kind 0 counts down the exit cooldown (ScheduledTask kind 5); kind 1 is the round clock
 * (ScheduledTask kind 15).
 */
public final class ScheduledTask5 extends TimerTask {
    public final GameActivity game;
    public final int kind;

    public ScheduledTask5(GameActivity game, int kind) {
        this.game = game;
        this.kind = kind == 0 ? 5 : 15;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(kind, this));
    }
}
