package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Immutable holder of five values. equals, hashCode and toString cover all five fields.
 */
public final class CompletedContinuation {
    public final Object result;
    public final FailureCallback cancelHandler;
    public final CancellationHandler onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Mask bits 2, 4 and 16 replace cancelHandler, onCancellation and cancelCause with null. Other
     * bits are ignored, and idempotentResume is always null here.
     */
    public CompletedContinuation(Object obj, FailureCallback failureCallback, CancellationHandler onCancellation, CancellationException cancellationException, int mask) {
        this(obj, (mask & 2) != 0 ? null : failureCallback, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancellationException);
    }

    /**
     * Unlike the constructor, a set bit keeps the source's value: bit 2 keeps cancelHandler and
     * bit 16 keeps cancelCause. The other three fields are always copied from the source.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, FailureCallback failureCallback, CancellationException cancellationException, int mask) {
        Object obj = completedContinuation.result;
        FailureCallback failureCallback2 = (mask & 2) != 0 ? completedContinuation.cancelHandler : failureCallback;
        CancellationHandler onCancellation = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        Throwable th = (mask & 16) != 0 ? completedContinuation.cancelCause : cancellationException;
        return new CompletedContinuation(obj, failureCallback2, onCancellation, obj2, th);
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

    /**
     * Combines the fields with multiplier 31 and counts null as 0. This stays consistent with
     * equals, so equal instances hash alike.
     */
    public final int hashCode() {
        Object obj = this.result;
        int iHashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        FailureCallback failureCallback = this.cancelHandler;
        int iHashCode2 = (iHashCode + (failureCallback == null ? 0 : failureCallback.hashCode())) * 31;
        CancellationHandler onCancellation = this.onCancellation;
        int iHashCode3 = (iHashCode2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int iHashCode4 = (iHashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return iHashCode4 + (th != null ? th.hashCode() : 0);
    }

    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    /**
     * Stores every argument as given, nulls included.
     */
    public CompletedContinuation(Object obj, FailureCallback failureCallback, CancellationHandler onCancellation, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = failureCallback;
        this.onCancellation = onCancellation;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }
}
