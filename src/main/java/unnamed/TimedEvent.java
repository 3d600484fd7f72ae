package unnamed;

import android.os.SystemClock;

public final class TimedEvent
{
    public final String name;
    public final long startTime;
    
    public TimedEvent(final ServiceHub serviceHub, final String s) {
        this.name = s;
        serviceHub.clock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
