/*
 * Routes calls through one class whose integer type tag picks the behaviour of each interface
 * method. apply turns an object into a result: UTF-8 bytes for encoded records and session events,
 * or a Boolean from a check on an activity or activity manager. m resolves a component from a
 * ComponentLookup container, such as a version aggregator or a shared scheduled executor.
 * onFailure only logs. The static helpers always throw, building their message by string
 * concatenation.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.An;
import io.appmetrica.analytics.impl.K2;

import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentRouter implements FunctionWithThrowable, n41, dk, fl0 {
    /**
     * Fixed at construction. apply and m each read their own set of values, and any value they do
     * not list falls through to their default branch.
     */
    public final int type;

    /**
     * The source argument is ignored. The type is always 11, so apply treats its input as a
     * SessionEvent.
     */
    public ComponentRouter(SessionEventSource source) {
        this.type = 11;
    }

    public ComponentRouter(int type) {
        this.type = type;
    }

    @Override // io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
    public Object apply(Object obj) {
        // Each branch casts obj to the type that branch expects, so a mismatched input throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return Boolean.valueOf(An.b((Activity) obj));
            case 7:
                EncodableRecord record = (EncodableRecord) obj;
                // getClass() here is only a null check and throws NullPointerException if the
                // codec instance is missing.
                RecordCodec.instance.getClass();
                return RecordEncoders.encoder.encode(record).getBytes(Charset.forName("UTF-8"));
            case 11:
                SessionEvent sessionEvent = (SessionEvent) obj;
                String encoded = SessionEvents.encoder.encode(sessionEvent);
                encoded.getClass();
                // The log text is fixed and does not depend on the event's content.
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                byte[] bytes2 = encoded.getBytes(CharsetHolder.charset);
                bytes2.getClass();
                return bytes2;
            default:
                return Boolean.valueOf(K2.c((ActivityManager) obj));
        }
    }

    @Override
    public Object m(ComponentLookup container) {
        switch (this.type) {
            case 8:
                // Double-checked locking: the unsynchronized read avoids taking the lock once the
                // registry exists, and the second read inside the lock ensures only one registry
                // is created when threads race.
                Set versions = container.getAll(VersionEntry.class);
                VersionRegistry registry = VersionRegistry.instance;
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionAggregator(versions, registry);
            case 12:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 13:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 14:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 15:
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                // The container is not consulted for this type; the same shared instance is always
                // returned.
                return MainThreadExecutor.INSTANCE;
            case 24:
                return FirebaseInstallationsRegistrar.a(container);
            case 26:
                return FirebaseSessionsRegistrar.b(container);
            // Reached for every type not listed above, including 0, 7 and 11.
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    public static void throwIllegalArgument(Object exception, String message) {
        // The message is followed directly by the object's string form, so "bad value: " and 5
        // give "bad value: 5".
        throw new IllegalArgumentException(message + exception);
    }

    public static void throwIllegalArgumentWithCause(String message, Object param, Throwable cause) {
        throw new IllegalArgumentException(message + param, cause);
    }

    public static void throwRepeatedExtensionTag(int tag, int nonPackedTag, int packedTag) {
        // For example, tag 26 with variants 24 and 25 produces a message naming all three numbers.
        throw new IllegalArgumentException("Unexpected repeated extension tag " + tag + ", unequal to both non-packed variant " + nonPackedTag + " and packed variant " + packedTag);
    }

    public static void throwIllegalState(Object exception, String message) {
        throw new IllegalStateException(message + exception);
    }
}
