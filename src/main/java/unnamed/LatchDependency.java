/*
 * Pairs a CountDownLatch with an optional subscriber as a value object whose equality and hash
 * both cover the two fields.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchDependency
{
    public final CountDownLatch latch;

    public Subscriber subscriber;

    public LatchDependency(final CountDownLatch latch)
    {
        this.latch = latch;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LatchDependency)) {
            return false;
        }

        final LatchDependency that = (LatchDependency) obj;

        // latch is dereferenced here and in hashCode, so it must be non-null; the subscribers are
        // compared through o90.d.
        return this.latch.equals(that.latch) && o90.d(this.subscriber, that.subscriber);
    }

    @Override
    public final int hashCode()
    {
        // A null subscriber adds 0, so two dependencies on the same latch with no subscriber hash
        // alike.
        return latch.hashCode() * 31 + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString()
    {
        return "Dependency(latch=" + latch + ", subscriber=" + subscriber + ")";
    }
}
