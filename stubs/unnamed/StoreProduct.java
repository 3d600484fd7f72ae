package unnamed;

/**
 * Stands in for the store billing library's product details (outside code): the product id and
 * its one-time offer.
 */
public class StoreProduct {
    public final String productId;
    public final Offer offer;

    public StoreProduct(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new Offer();
        offer.formattedPrice = formattedPrice;
        offer.offerToken = "offer:" + productId;
    }

    public Offer getOffer() {
        return offer;
    }

    public static class Offer {
        public String formattedPrice;
        public String offerToken;
    }
}
