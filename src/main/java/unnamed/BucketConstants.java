/*
 * Defines nine shared BucketConstants instances, one per Java primitive type plus STRING, each
 * built by passing 11 to the Preconditions constructor.
 */
package unnamed;

public final class BucketConstants extends Preconditions
{
    public static final BucketConstants BOOLEAN;
    public static final BucketConstants BYTE;
    public static final BucketConstants CHAR;
    public static final BucketConstants SHORT;
    public static final BucketConstants INT;
    public static final BucketConstants LONG;
    public static final BucketConstants FLOAT;
    public static final BucketConstants DOUBLE;
    public static final BucketConstants STRING;

    static {
        // All nine receive the same size, yet each is a separate object, so reference comparison
        // still tells them apart.
        BOOLEAN = new BucketConstants(11);
        BYTE = new BucketConstants(11);
        CHAR = new BucketConstants(11);
        SHORT = new BucketConstants(11);
        INT = new BucketConstants(11);
        LONG = new BucketConstants(11);
        FLOAT = new BucketConstants(11);
        DOUBLE = new BucketConstants(11);
        STRING = new BucketConstants(11);
    }

    public BucketConstants(int size) {
        super(size);
    }
}
