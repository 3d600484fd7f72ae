/*
 * startSpan opens a span on the current trace state and makes it current. When there is no current
 * span, or the current one is the root marker, it mints a new id, runs any registered callbacks
 * and builds a RootSpan. Otherwise it creates a child of the current span, using startChild for a
 * NestableSpan. The returned handle records whether the root marker was cleared.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.UUID;

public final class TracerImpl extends CryptoUtil {
    public final SpanHandle startSpan(String spanName) {
        SpanOptions newSpanOptions = SpanOptionsValues.STANDARD;
        SpanContextState spanState = TraceState.current();
        TraceSpan builder = spanState.currentSpan;
        boolean rootSpan = false;
        if (builder == SpanMarkers.ROOT_MARKER) {
            builder = null;
            // The marker is cleared from the state first, so a fresh root span is built rather
            // than a child of the marker.
            TraceState.setSpan(spanState, null);
            rootSpan = true;
        }

        if (builder == null) {
            UUID id = TraceIds.generator.nextId();
            String idText = TraceIdFormat.format(id);
            SpanSource source = SpanSources.DEFAULT;
            AbstractCollection callbacks = (CallbackList) TraceState.callbacks.get();
            if (!callbacks.isEmpty()) {
                // Callbacks run only when some are registered, before the root span is
                // constructed.
                callbacks.forEach(new SpanCallbackAction(1));
            }
            builder = new RootSpan(id, idText, spanName, newSpanOptions, source, spanState);
        } else {
            if (builder instanceof NestableSpan) {
                builder = ((NestableSpan) builder).startChild(spanName, newSpanOptions, false, spanState);
            } else {
                builder = builder.createChild(spanName, newSpanOptions, spanState);
            }
        }
        TraceState.setSpan(spanState, builder);
        return new SpanHandle(builder, rootSpan);
    }
}
