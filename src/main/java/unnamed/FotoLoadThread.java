package unnamed;

import evdador.strong_link.GameActivity;

/**
 * Waits out the 2 s fade of the round opener's indicator (ScheduledTask kind 14), then clears the
 * faded indicators on the main thread.
 */
public final class FotoLoadThread extends Thread {
    public final ScheduledTask task;

    public FotoLoadThread(ScheduledTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final GameActivity game = (GameActivity) ((ScheduledTask3) task.payload).target;
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            return;
        }
        game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DelayedTask.clearIndicators(game);
            }
        });
    }
}
