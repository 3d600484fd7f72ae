/*
 * Maps each ListIterator call to its mirror on the delegate: next and hasNext use previous and
 * hasPrevious, and the reverse. Indices are translated by the owner's reverseIndex. lastMoved
 * records whether an element was returned since the last add or remove, and it gates remove and
 * set.
 */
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
        // Stepping back over the inserted element means the next reversed next() does not return
        // it, while a reversed previous() does, as ListIterator.add requires.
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
            return delegate.previous();
        } else {
            ReflectiveDispatcher.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        // The delegate's next index is the position just past this view's next element, and
        // reverseIndex maps it into reversed positions.
        return owner.reverseIndex(delegate.nextIndex());
    }

    @Override
    public final E previous() {
        if (delegate.hasNext()) {
            lastMoved = true;
            return delegate.next();
        } else {
            ReflectiveDispatcher.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        // In the reversed view the previous index sits one below the next index; for example, a
        // next index of 2 gives 1.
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
