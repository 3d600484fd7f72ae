/*
 * Carries out one queued action for a stream id on a ChannelOwner, chosen by kind: kind 0 calls
 * the writer's sendControl with count and true, kind 1 removes the id from activeRequests, and any
 * other kind calls sendCode with id and count. Writer IOExceptions go to the owner's handleFailure
 * and are not rethrown; every completed path returns -1L.
 */
package unnamed;

import java.io.IOException;

public final class DeferredTask extends NamedTask {
    public final int kind;
    public final int count;
    public final int id;
    public final ChannelOwner owner;

    @Override
    public final long execute() {
        // kind selects which action this task performs.
        switch (this.kind) {
            // Though listed first, default only handles kinds other than 0 and 1.
            default: {
                ChannelOwner channelOwner = this.owner;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (this.count == 0) throw null;
                    channelOwner.writer.sendCode(this.id, this.count);
                    return -1L;
                }
                catch (IOException iOException) {
                    channelOwner.handleFailure(2, 2, iOException);
                    return -1L;
                }
            }
            case 1: {
                this.owner.observer.getClass();
                if (this.count == 0) throw null;
                ChannelOwner channelOwner = this.owner;
                // Removal holds the ChannelOwner's monitor, so it is serialized with other code
                // locking the same owner.
                synchronized (channelOwner) {
                    this.owner.activeRequests.remove(this.id);
                    return -1L;
                }
            }
            case 0:
        }
        ChannelOwner channelOwner = this.owner;
        try {
            if (false) {
                throw (IOException) null;
            }
            channelOwner.writer.sendControl(this.id, this.count, true);
            return -1L;
        }
        catch (IOException iOException) {
            channelOwner.handleFailure(2, 2, iOException);
        }
        return -1L;
    }

    public DeferredTask(String name, ChannelOwner channelOwner, int id, int count, int kind) {
        super(name, true);
        this.kind = kind;
        this.owner = channelOwner;
        this.id = id;
        this.count = count;
    }
}
