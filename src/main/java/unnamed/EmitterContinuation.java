/*
 * Holds the suspended state of one emit call on a FlowEmitter: invokeSuspend stores the resumed
 * value, flags label and re-enters emit with this same object.
 */
package unnamed;

public final class EmitterContinuation extends ContinuationImpl
{
    public final FlowEmitter emitter;

    public FlowEmitter flow;

    public Object result;

    public int label;

    public Object savedState;

    public EmitterContinuation(final FlowEmitter emitter, final Continuation completion)
    {
        super(completion);

        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(final Object result)
    {
        this.result = result;

        // The sign bit is set on top of label's existing bits; emit receives this object and can
        // read it back.
        this.label |= Integer.MIN_VALUE;

        return this.emitter.emit(null, this);
    }
}
