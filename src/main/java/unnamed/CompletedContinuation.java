/*
 * Immutable five-field value holding a continuation result together with its cancellation
 * callbacks, a resume marker and a cancellation cause. There are two ways to build one from
 * defaults: the bitmask constructor, which clears selected arguments to null, and copy$default,
 * which replaces up to two fields of an existing instance. equals, hashCode and toString all cover
 * the same five fields in the same order, so instances match in hash collections only when every
 * field matches.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final FailureCallback cancelHandler;
    public final CancellationHandler onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Each set mask bit discards its argument: bit 2 nulls cancelHandler, bit 4 nulls
     * onCancellation and bit 16 nulls cancelCause. idempotentResume is always null here, and
     * result is never masked. Example: mask 6 keeps only result and cancelCause.
     */
    public CompletedContinuation(Object result, FailureCallback cancelHandler, CancellationHandler onCancellation, CancellationException cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Mask bits mean the opposite here, so a set bit keeps the old value. Bit 2 keeps
     * cancelHandler and bit 16 keeps cancelCause, while result, onCancellation and
     * idempotentResume are always copied. Example: mask 16 swaps in failureCallback but keeps the
     * old cause.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, FailureCallback failureCallback, CancellationException cancellationException, int mask) {
        Object result = completedContinuation.result;
        FailureCallback cancelHandler = (mask & 2) != 0 ? completedContinuation.cancelHandler : failureCallback;
        CancellationHandler onCancellation = completedContinuation.onCancellation;
        Object idempotentResume = completedContinuation.idempotentResume;
        Throwable cancelCause = (mask & 16) != 0 ? completedContinuation.cancelCause : cancellationException;
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) object;
        return Equality.areEqual(this.result, completedContinuation.result) && Equality.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && Equality.areEqual(this.onCancellation, completedContinuation.onCancellation) && Equality.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && Equality.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    public final int hashCode() {
        Object result = this.result;
        // Standard 31-multiplier fold in field order, where a null field contributes 0.
        int iHashCode = (result == null ? 0 : result.hashCode()) * 31;
        FailureCallback cancelHandler = this.cancelHandler;
        int iHashCode2 = (iHashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancellationHandler onCancellation = this.onCancellation;
        int iHashCode3 = (iHashCode2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int iHashCode4 = (iHashCode3 + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return iHashCode4 + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedContinuation(Object result, FailureCallback cancelHandler, CancellationHandler onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
