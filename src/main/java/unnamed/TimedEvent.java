/*
 * Captures a name together with the elapsed-realtime timestamp taken when it is created.
 */
package unnamed;

import android.os.SystemClock;

public final class TimedEvent
{
    public final String name;
    public final long startTime;
    
    public TimedEvent(final ServiceHub serviceHub, final String name) {
        this.name = name;
        // The clock only gets a null check here; the time itself comes from SystemClock, which
        // keeps counting through deep sleep.
        serviceHub.clock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
