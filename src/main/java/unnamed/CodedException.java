package unnamed;

/**
 * Unchecked coded exception
 */
public final class CodedException extends RuntimeException {
    public final int code;

    /**
     * Constructs a new coded exception
     *
     * @param code    error code
     * @param message detail message (optional)
     * @param cause   detail exception (optional)
     */
    public CodedException(int code, String message, CauseException cause) {
        super(buildMessage(code,message),cause);
        this.code=code;
    }

    /**
     * Build detailed message
     *
     * @param code error code
     * @param desc error description
     * @return composed message
     */
    private static String buildMessage(int code, String desc) {
        return code + (desc != null ? ": " + desc : "");
    }
}
