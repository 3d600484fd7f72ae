package unnamed;

/**
 * Receives the card shop's results from PackPageLoader (the jk twin is ICardManagerListener).
 */
public interface ShopListener {
    /** A buyCard reply: result 0 is a purchase, newCurrency the server's new balance. */
    void onPurchaseResult(int result, long newCurrency);

    /** A getCards reply: result 0 means the cards are in PackPageLoader.pagesById. */
    void onLoadResult(int result);
}
