/*
 * Resumable continuation: each resume stores the result and re-enters SuspendFunction.execute for
 * the owner with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendFunction owner;
    public Object result;
    public int labelBits;
    public SuspendFunction nextScope;
    public PendingState pending;

    public SuspendContinuation(SuspendFunction suspendFunction,
                               ContinuationBase continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in bit 31 makes labelBits negative before execute is re-entered.
        this.labelBits |= Integer.MIN_VALUE;
        return SuspendFunction.execute(this.owner, this);
    }
}
