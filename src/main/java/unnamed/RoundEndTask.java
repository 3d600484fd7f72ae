package unnamed;

import evdador.strong_link.GameActivity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.TimerTask;

/**
 * End of a round: bank, then the vote or the final's result (ScheduledTask kind 17), every 100 ms.
 * The first run is step 0.
 */
public final class RoundEndTask extends TimerTask {
    public final GameActivity game;
    public int tick = -1;
    public final View roundPanel;
    public final FrameLayout resultPanel;

    public RoundEndTask(GameActivity game) {
        this.game = game;
        this.roundPanel = game.qwestPanel;
        this.resultPanel = game.logoPanel;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ScheduledTask(17, this));
    }
}
