/*
 * Carrier subclass, built with 16 passed to the parent constructor, whose poll and offer run the
 * inherited logic while holding the lock field, so concurrent callers take turns.
 */
package unnamed;

// Guards every access to the underlying store with a single lock.
public final class SynchronizedQueue extends Carrier {
    public final Object lock = new Object();

    public SynchronizedQueue() {
        super(16);
    }

    @Override
    public final Object poll() {
        Object polled;
        synchronized (this.lock) {
            polled = super.poll();
        }
        return polled;
    }

    @Override
    public final boolean offer(Object e) {
        boolean offered;
        synchronized (this.lock) {
            offered = super.offer(e);
        }
        return offered;
    }
}
