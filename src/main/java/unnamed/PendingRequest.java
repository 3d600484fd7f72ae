/*
 * Abstract base for a request tracked in a RequestQueue's pendingRequests collection. Subclasses
 * supply canRun and handleResult. Meanwhile detach clears the valid flag and then removes the
 * request from that collection, holding a lock on it.
 */
package unnamed;

import android.os.Bundle;

public abstract class PendingRequest {
    public final RequestQueue source;
    public final RequestQueue queue;
    public final int requestId;
    public boolean done;
    public final Bundle extras;

    /**
     * Boxed so that invalidate can set it to null; the constructor starts it as true.
     */
    public Boolean valid;

    public PendingRequest(RequestQueue queue, int id, Bundle extras) {
        this.source = queue;
        this.queue = queue;
        this.valid = true;
        this.done = false;

        this.requestId = id;
        this.extras = extras;
    }

    public abstract void handleResult(Result result);

    public abstract boolean canRun();

    public final void invalidate() {
        synchronized (this) {
            this.valid = null;
        }
    }

    // сбрасывает состояние и убирает запрос из очереди
    public final void detach() {
        invalidate();

        synchronized (this.queue.pendingRequests) {
            this.queue.pendingRequests.remove(this);
        }
    }
}
