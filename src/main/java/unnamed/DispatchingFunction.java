/*
 * Forwards its argument with the stored owner, reader, writer and callback to
 * TaskOwner.startOnExecutor when mode is 0, or to TaskOwner.handleValue otherwise.
 */
package unnamed;

import yads.TaskCallback;
import yads.TaskOwner;
import yads.TaskReader;
import yads.TaskWriter;

public final class DispatchingFunction implements Function1Like {
    public final TaskCallback callback;
    public final TaskOwner owner;
    public final TaskWriter writer;
    public final int mode;
    public final TaskReader reader;

    public DispatchingFunction(TaskOwner owner, TaskReader reader, TaskWriter writer, TaskCallback callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.reader = reader;
        this.writer = writer;
        this.callback = callback;
    }

    @Override // unnamed.Function1Like
    public final Object invoke(Object obj) {
        // Any mode other than 0, negative values included, falls through to handleValue.
        switch (this.mode) {
            case 0:
                return TaskOwner.startOnExecutor(owner, reader, writer, callback, obj);
            default:
                return TaskOwner.handleValue(owner, reader, writer, callback, obj);
        }
    }
}
