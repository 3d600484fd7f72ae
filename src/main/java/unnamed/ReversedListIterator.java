package unnamed;

import java.util.ListIterator;

/**
 * A ListIterator that walks the provided iterator in reverse order.
 */
public final class ReversedListIterator<E extends Object> implements ListIterator<E> {
    public final ListOwner owner;
    public final ListIterator<E> delegate;
    public boolean lastMoved;

    public ReversedListIterator(ListOwner owner, ListIterator<E> delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void add(E e) {
        delegate.add(e);
        delegate.previous();
        lastMoved = false;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public final E next() {
        if (delegate.hasPrevious()) {
            lastMoved = true;
            E next = delegate.previous();
            return next;
        } else {
            ReflectiveDispatcher.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        int index = delegate.nextIndex();
        return owner.reverseIndex(index);
    }

    @Override
    public final E previous() {
        if (delegate.hasNext()) {
            lastMoved = true;
            E previous = delegate.next();
            return previous;
        } else {
            ReflectiveDispatcher.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public final void remove() {
        Preconditions.checkState("no calls to next() since the last call to remove()", lastMoved);
        delegate.remove();
        lastMoved = false;
    }

    @Override
    public final void set(E e) {
        if (lastMoved) {
            delegate.set(e);
            return;
        }
        IteratorStates.throwIllegalState();
    }

}
