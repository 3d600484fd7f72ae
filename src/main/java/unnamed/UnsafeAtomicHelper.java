/*
 * Carries out AtomicHelper's field writes and compare-and-swap operations on LockSupportHelper and
 * WaiterNode objects through sun.misc.Unsafe. The static initializer finds the field offsets once,
 * looking up the fields by their declared names. The two swap methods retry a compare-and-swap
 * until the field holds its SENTINEL, and return whatever list was there before.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {
    public static final Unsafe UNSAFE;
    public static final long waitersOffset;
    public static final long valueOffset;
    public static final long listenersOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        Unsafe unsafe;
        try {
            // getUnsafe throws SecurityException for callers outside the boot class path; the
            // privileged UnsafeAction path is the fallback.
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAction());
            } catch (PrivilegedActionException e) {
                // If Errors.fail returns, the null unsafe makes objectFieldOffset throw
                // NullPointerException, which the catch below rethrows.
                Errors.fail("Could not initialize intrinsics", e.getCause());
                unsafe = null;
            }
        }
        try {
            waitersOffset = unsafe.objectFieldOffset(LockSupportHelper.class.getDeclaredField("e"));
            listenersOffset = unsafe.objectFieldOffset(LockSupportHelper.class.getDeclaredField("d"));
            valueOffset = unsafe.objectFieldOffset(LockSupportHelper.class.getDeclaredField("c"));
            nextOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
            threadOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
            // Assigned only after every offset has resolved, so a failure leaves the class
            // uninitialized.
            UNSAFE = unsafe;
        } catch (Exception e) {
            // Checked reflection failures such as NoSuchFieldException are wrapped; runtime ones
            // are rethrown unchanged. Either way, class initialization fails.
            if (!(e instanceof RuntimeException)) {
                throw new RuntimeException(e);
            }
            throw (RuntimeException) e;
        }
    }

    @Override
    public final void putNext(WaiterNode waiterNode, WaiterNode newNext) {
        // Plain, non-volatile stores with no compare step, unlike the cas methods.
        UNSAFE.putObject(waiterNode, nextOffset, newNext);
    }

    @Override
    public final void putThread(WaiterNode waiterNode, Thread newValue) {
        UNSAFE.putObject(waiterNode, threadOffset, newValue);
    }

    @Override
    public final boolean casCallbacks(LockSupportHelper future, CallbackNode expect, CallbackNode update) {
        // Returns true only if the field held expect and now holds update.
        return CallbackCas.compareAndSwap(UNSAFE, future, listenersOffset, expect, update);
    }

    @Override
    public final boolean casValue(LockSupportHelper future, Object expect, Object update) {
        return ValueCas.compareAndSwap(UNSAFE, future, valueOffset, expect, update);
    }

    @Override
    public final boolean casWaiters(LockSupportHelper future, WaiterNode expect, WaiterNode update) {
        return WaiterCas.compareAndSwap(UNSAFE, future, waitersOffset, expect, update);
    }

    @Override
    public final CallbackNode swapCallbacks(LockSupportHelper future) {
        CallbackNode prev;
        do {
            // Rereads d and retries when another thread changed it between the read and the swap.
            // If d already holds SENTINEL, SENTINEL is returned, so a second call yields SENTINEL
            // instead of the list.
            prev = future.d;
        } while (CallbackNode.SENTINEL != prev && !casCallbacks(future, prev, CallbackNode.SENTINEL));
        return prev;
    }

    @Override
    public final WaiterNode swapWaiters(LockSupportHelper future) {
        WaiterNode prev;
        do {
            // Same loop for the waiters field e: returns the list it took out, or SENTINEL if it
            // had already been taken.
            prev = future.e;
        } while (WaiterNode.SENTINEL != prev && !casWaiters(future, prev, WaiterNode.SENTINEL));
        return prev;
    }
}
