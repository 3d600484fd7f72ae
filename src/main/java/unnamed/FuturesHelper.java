/*
 * Static helpers that build futures derived from an input ListenableFuture. Each chaining helper
 * creates the derived future, registers it as a listener on the input through an executor wrapped
 * together with that future, and returns it, so work runs once the input completes. getDoneValue
 * reads an already completed future without being cut short by interrupts. The immediate helpers
 * return futures that are already complete.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FuturesHelper {
    public static CatchingResultFuture catching(ListenableFuture input, Class exceptionType, FutureFunction fallback, Executor executor) {
        int i = CatchingFutureBase.marker;
        CatchingResultFuture fallbackFuture = new CatchingResultFuture(input, exceptionType, fallback);
        // Passing the derived future into the wrapper ties the executor's use to that specific
        // future.
        input.addListener(fallbackFuture, ExecutorUtils.wrap(executor, fallbackFuture));
        return fallbackFuture;
    }

    public static Object getDoneValue(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean wasInterrupted = false;
            // Keep retrying get() when interrupted and restore the interrupt flag once it returns or fails.
            while (true) {
                Object value;
                try {
                    value = future.get();
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
                return value;
            }
        }
        // Calling this on an unfinished future is a precondition failure; the null return is
        // reached only if fail returns normally.
        StateChecks.fail(StringUtil.format("Future was expected to be done: %s", future));
        return null;
    }

    public static SettableResult immediateFailedFuture(Exception throwable) {
        SettableResult future = new SettableResult();
        future.setException(throwable);
        return future;
    }

    public static ImmediateResult immediateValueFuture(Object value) {
        // Null values share the single NULL_RESULT instance instead of allocating a new future.
        return value == null ? ImmediateResult.NULL_RESULT : new ImmediateResult(value);
    }

    public static ListenableFuture nonCancellationPropagating(ListenableFuture future) {
        // An input that has already completed is returned as is, with no wrapper.
        if (future.isDone()) {
            return future;
        }
        DetachedFuture nonCancellationPropagating = new DetachedFuture();
        nonCancellationPropagating.delegate = future;
        // The same-thread executor notifies the wrapper on whichever thread completes the input.
        future.addListener(nonCancellationPropagating, SameThreadExecutor.INSTANCE);
        return nonCancellationPropagating;
    }

    public static AsyncTransformingFuture catchingAsync(ListenableFuture input, AsyncFutureFunction fallback, Executor executor) {
        int i = TransformingFutureBase.marker;
        AsyncTransformingFuture fallbackFuture = new AsyncTransformingFuture(input, fallback);
        input.addListener(fallbackFuture, ExecutorUtils.wrap(executor, fallbackFuture));
        return fallbackFuture;
    }

    public static TransformingFuture transformAsync(ListenableFuture input, FutureFunction function, Executor executor) {
        int i = TransformingFutureBase.marker;
        // Makes a null executor fail immediately, before any future is created or listener is
        // added.
        executor.getClass();
        TransformingFuture transforming = new TransformingFuture(input, function);
        input.addListener(transforming, ExecutorUtils.wrap(executor, transforming));
        return transforming;
    }
}
