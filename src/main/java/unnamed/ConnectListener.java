/*
 * Runs the menu's billing setup result and then the product query. A successful setup sets the
 * activity's flags before either query starts, and passes this object as the query callback, so
 * the product reply lands in onProductsResponse below.
 */
package unnamed;

import evdador.strong_link.MenuActivity;

import android.util.Log;

import java.util.List;

/**
 * The menu's billing connection listener. Once connected it looks up the "buy_vip" product (its
 * details and price go to the menu) and restores earlier purchases.
 */
public final class ConnectListener implements StoreStateListener, ProductsListener {
    public final MenuActivity activity;

    public ConnectListener(int kind, MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(ResponseResult result) {
        // Any nonzero code skips both queries and leaves billingConnected as it was.
        if (result.responseCode != 0) {
            Log.d("t24", "Биллинг не подключён. Код: " + result.responseCode);
            return;
        }
        activity.billingConnected = true;
        activity.queryPurchases = true;

        StoreParams params = new StoreParams();
        params.value = "buy_vip";
        activity.billingClient.queryProducts(params.build(), this);

        activity.queryInAppPurchases();
    }

    @Override
    public final void onDisconnected() {
        activity.billingConnected = false;
    }

    @Override
    public final void onProductsResponse(ResponseResult result, List<StoreProduct> products) {
        // A failed query changes nothing, so vipProductDetails and realPrice keep any earlier
        // values.
        if (result.responseCode != 0) return;
        for (StoreProduct product : products) {
            if (product.productId.equals("buy_vip")) {
                activity.vipProductDetails = product;
                // With no offer the price text is not updated. If several entries match, the last
                // one wins.
                if (product.getOffer() != null) activity.realPrice = product.getOffer().formattedPrice;
            }
        }
    }
}
