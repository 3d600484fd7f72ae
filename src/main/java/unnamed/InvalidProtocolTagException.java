/*
 * ProtocolException with a fixed message for a tag with an invalid wire type.
 */
package unnamed;

public final class InvalidProtocolTagException extends ProtocolException {
    public InvalidProtocolTagException() {
        super("Protocol message tag had invalid wire type.");
    }
}
