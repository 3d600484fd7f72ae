/*
 * A ThreadSource that always returns the Thread given to its constructor.
 */
package unnamed;

/**
 * Thread Source
 */
public final class ThreadHolder extends ThreadSource {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread=thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
