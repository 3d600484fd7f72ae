package unnamed;

/**
 * Stands in for the store billing library's response-result builder (outside code).
 */
public class ResponseResultBuilder {
    public int responseCode;
    public String debugMessage;

    public ResponseResultBuilder(int kind) {
    }
}
