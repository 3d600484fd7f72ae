/*
 * Runnable base that records its creation time on both the wall clock and the elapsed-realtime
 * clock, runs doRun unless its owner has stopped, and reports exceptions to the owner.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedTask implements Runnable {
    public final TaskOwner owner;
    public final long createdAtMillis;
    public final long createdAtElapsed;
    public final boolean errorFlag;

    public TimedTask(TaskOwner owner, boolean errorFlag) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.createdAtMillis = System.currentTimeMillis();
        this.createdAtElapsed = SystemClock.elapsedRealtime();
        this.errorFlag = errorFlag;
    }

    public void afterRun() {
    }

    public abstract void doRun();

    @Override // java.lang.Runnable
    public final void run() {
        // afterRun runs only when the task is skipped or doRun throws, not after a successful run.
        if (this.owner.stopped) {
            afterRun();
            return;
        }
        try {
            doRun();
        } catch (Exception e) {
            this.owner.reportError(e, false, this.errorFlag);
            afterRun();
        }
    }
}
