package unnamed;

/**
 * Stands in for the store billing library's product parameters of a purchase flow (outside code),
 * read from the builder record: first = product, second = offer token.
 */
public class ProductParams {
    public final StoreProduct product;
    public final String offerToken;

    public ProductParams(DevRecord record) {
        this.product = (StoreProduct) record.first;
        this.offerToken = (String) record.second;
    }
}
