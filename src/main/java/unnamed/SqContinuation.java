/*
 * Continuation that, when resumed, stores the incoming result and re-enters
 * SuspendFunction.suspendBody with itself.
 */
package unnamed;

public final class SqContinuation extends ContinuationBase
{
    public Object result;
    public int state;
    public final SuspendFunction owner;
    public CoroutineCallback savedCallback;
    public SuspendFunction savedOwner;
    public Object savedValue;

    public SqContinuation(SuspendFunction owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, leaving the lower bits of state as they were.
        this.state |= Integer.MIN_VALUE;
        return SuspendFunction.suspendBody(this.owner, null, this);
    }
}
