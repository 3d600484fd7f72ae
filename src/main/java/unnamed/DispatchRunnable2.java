/*
 * Wraps a Dispatcher2 and a Task2 in a Runnable, so running it passes the stored task to the
 * dispatcher's dispatch method whatever mode holds.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final Dispatcher2 target;
    public final Task2 argument;
    public DispatchRunnable2(Dispatcher2 target, Task2 argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // оба режима передают задачу одинаково
        switch (mode) {
            case 0: target.dispatch(argument); break;
            default:
                target.dispatch(argument);
        }
    }
}
