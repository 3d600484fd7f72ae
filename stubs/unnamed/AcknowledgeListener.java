package unnamed;

/**
 * Stands in for the store billing library's purchase-acknowledge listener (outside code).
 */
public interface AcknowledgeListener {
    void onAcknowledged(ResponseResult result);
}
