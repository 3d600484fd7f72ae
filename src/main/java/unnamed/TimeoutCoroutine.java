/*
 * Runs as a coroutine tied to a timeout in milliseconds; when run, it cancels itself with a
 * timeout cancellation.
 */
package unnamed;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, ContinuationBase continuationBase) {
        super(continuationBase, continuationBase.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String describe() {
        return super.describe() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        DelayLookup.find(this.scope);
        // With timeMillis 500 the message reads "Timed out waiting for 500".
        String message = "Timed out waiting for " + this.timeMillis + "";
        cancelWith(new TimeoutCancellation(message, this));
    }
}
