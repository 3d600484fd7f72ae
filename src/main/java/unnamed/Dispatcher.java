package unnamed;

public final class Dispatcher {
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 ignores the call. Other kinds run the node inline unless it is deferrable and the
     * depth exceeds 20.
     */
    public final void process(final Node node, final Object value, final Sink sink) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Past the nesting limit the work is handed to the sink instead of running inline.
                if (node.deferrable && ((DepthCounter) DepthCounter.CURRENT.get()).depth > 20) {
                    sink.defer(value, node.key);
                    return;
                } else {
                    node.run(value, sink);
                    return;
                }
        }
    }

    private void handleEmpty(final Node node, final Object value, final Sink sink) {
    }
}
