/*
 * Runs one feature-gated remote call and reports its outcome through a TaskSource. runRemoteCall
 * takes the RemoteCall stored as the features of the inner FeatureRequest and invokes it with the
 * context's client. Failures become exceptions on the task source, except DeadObjectException,
 * which escapes. A failed status becomes a ResolvableException when status.e is set, otherwise an
 * ApiException.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureTaskMethod extends ApiTask {
    public final TaskSource taskSource;
    public final FeatureRequest featureRequest;
    public final EventLogger featureRegistry;

    public FeatureTaskMethod(int type, FeatureRequest featureRequest, TaskSource taskSource, EventLogger featureRegistry) {
        super(type);
        this.taskSource = taskSource;
        this.featureRequest = featureRequest;
        this.featureRegistry = featureRegistry;
        // Type 2 with an auto-resolving request is rejected: Logger.fail logs it and throw null
        // raises a NullPointerException.
        if (type != 2 || !featureRequest.autoResolve) {
            return;
        }
        Logger.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        throw null;
    }

    @Override
    public final boolean shouldAutoResolve(RequestContext context) {
        return this.featureRequest.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(RequestContext context) {
        // Unchecked cast: features must hold a Feature array here, or a ClassCastException is
        // thrown.
        return (Feature[]) this.featureRequest.features;
    }

    @Override
    public final void failWithStatus(Status status) {
        ApiException exception;
        if (status.e != null) {
            exception = new ResolvableException(status);
        } else {
            exception = new ApiException(status);
        }
        this.taskSource.setException(exception);
    }

    @Override
    public final void updateResultMap(DevRecord record, boolean resolved) {
        // record.extra must be a Map. The resolved flag is stored in it keyed by this task source,
        // then a TaskCallback is queued on the source's store and flushed.
        Map map = (Map) record.extra;
        TaskSource taskSource = this.taskSource;
        map.put(taskSource, Boolean.valueOf(resolved));
        final TaskStore store = taskSource.store;
        TaskExecutor executor = ExecutorHolder.executor;
        store.queue.enqueue(new TaskRunnable(executor, new TaskCallback(record, taskSource, 23, false)));
        store.flush();
    }

    @Override
    public final void failWithException(Exception exc) {
        this.taskSource.setException(exc);
    }

    @Override
    public final void runRemoteCall(RequestContext context) {
        TaskSource taskSource = this.taskSource;
        try {
            RemoteCall remoteCall = (RemoteCall) ((FeatureRequest) featureRequest.inner).features;
            remoteCall.accept(context.client, taskSource);
        } catch (DeadObjectException e) {
            // Not turned into a status: the dead binder exception is rethrown unchecked to the
            // caller.
            throw sneakyThrow(e);
        } catch (RemoteException e2) {
            failWithStatus(statusFrom(e2));
        } catch (RuntimeException e3) {
            taskSource.setException(e3);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
