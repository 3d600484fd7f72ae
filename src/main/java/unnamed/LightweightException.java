/*
 * Checked exception whose fillInStackTrace returns itself, so no stack frames are recorded when
 * one is created.
 */
package unnamed;

public final class LightweightException extends Exception {
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return this;
    }

    public LightweightException(String message, Throwable cause) {
        super(message, cause);
    }
}
