package unnamed;

/**
 * Stands in for the store billing library's query / acknowledge parameters (outside code): one
 * value (product type, product id or purchase token).
 */
public class StoreParams {
    public String value;

    public StoreParams build() {
        return this;
    }
}
