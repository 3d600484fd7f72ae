package unnamed;

/**
 * Stands in for the store billing library's connection-state listener (outside code).
 */
public interface StoreStateListener {
    void onSetupFinished(ResponseResult result);

    void onDisconnected();
}
