/*
 * Links waiting threads into a list through the volatile next field; a node built with no
 * arguments records the creating thread through LockSupportHelper.
 */
package unnamed;

public final class WaiterNode
{
    public static final WaiterNode EMPTY = new WaiterNode(0);

    public volatile Thread thread;

    public volatile WaiterNode next;

    public WaiterNode()
    {
        LockSupportHelper.helper.setThread(this, Thread.currentThread());
    }

    // Пустой узел без привязки к текущему потоку
    public WaiterNode(final int ignored)
    {
    }
}
