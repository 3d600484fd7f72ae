package unnamed;

/**
 * Stands in for the store billing library's response codes (outside code), by value.
 */
public enum ResponseCode {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final ReadOnlyMap BY_VALUE = new ReadOnlyMap();

    static {
        for (ResponseCode code : values()) BY_VALUE.put(code.value, code);
    }

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
