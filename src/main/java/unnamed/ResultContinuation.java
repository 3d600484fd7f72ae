/*
 * Continuation that, when resumed, stores the incoming value in result, sets the top bit of
 * labelBits and calls ObjectUtils.collect again with itself.
 */
package unnamed;

public final class ResultContinuation extends ContinuationBase {
    public ValueCollector collector;
    public ValueFlow flow;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return ObjectUtils.collect(null, this);
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
