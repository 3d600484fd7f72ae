/*
 * Abstract base that joins ServiceCallback with Android's ServiceConnection, so subclasses
 * implement both.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ConnectionBase implements ServiceCallback, ServiceConnection {}
