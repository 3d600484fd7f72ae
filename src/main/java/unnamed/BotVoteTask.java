/*
 * Holds the tick on which each of six computer players votes, plus a running tick counter. Each
 * timer run wraps itself in a ScheduledTask of kind 12 and posts it to the main thread.
 */
package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Lets each computer player vote on its own tick (ScheduledTask kind 12), every 100 ms.
 */
public final class BotVoteTask extends TimerTask {
    public final GameActivity game;
    public int tick;
    public final int vote1Tick;
    public final int vote2Tick;
    public final int vote3Tick;
    public final int vote4Tick;
    public final int vote5Tick;
    public final int vote6Tick;

    public BotVoteTask(GameActivity game, int vote1Tick, int vote2Tick, int vote3Tick, int vote4Tick, int vote5Tick, int vote6Tick) {
        this.game = game;
        this.vote1Tick = vote1Tick;
        this.vote2Tick = vote2Tick;
        this.vote3Tick = vote3Tick;
        this.vote4Tick = vote4Tick;
        this.vote5Tick = vote5Tick;
        this.vote6Tick = vote6Tick;
    }

    @Override
    public void run() {
        // Timer callbacks run on the timer's own thread; posting to a main-looper Handler moves
        // the step onto the UI thread, where views may be touched.
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(12, this));
    }
}
