package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Timer task for the game's step sequences. Each run posts ScheduledTask of the mapped kind to the
 * main thread, where the branch counts its steps in tick. Kinds 0, 1, 2, 3, 4 and 6 map to the
 * branches 8 (ad break), 9 (result), 11 (lobby), 13 (team intro), 14 (round start) and 7 (wait after
 * an ad).
 */
public final class ScheduledTask3 extends TimerTask {
    private static final int[] BRANCHES = {8, 9, 11, 13, 14, -1, 7};

    public final Object target;
    public int tick;
    public final int kind;

    public ScheduledTask3(int kind, Object target) {
        this.kind = BRANCHES[kind];
        this.target = target;
    }

    /**
     * Starts tick at -1, so the first run is step 0.
     */
    public ScheduledTask3(GameActivity game, int kind, byte unused) {
        this(kind, game);
        this.tick = -1;
    }

    /**
     * The answer or vote clock (branch 16), once a second; player 0 means every slot, and is kept
     * in tick.
     */
    public ScheduledTask3(GameActivity game, int player) {
        this.kind = 16;
        this.target = game;
        this.tick = player;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(kind, this));
    }
}
