package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the store billing library's client (outside code). It answers unpaid: it connects,
 * knows the one product "buy_vip", finds no purchase, and every purchase flow ends without a
 * purchase (the user-cancelled code).
 */
public class StoreClient {
    public StoreClient(PurchasesUpdatedListener listener) {
    }

    public static ResponseResult result(int code) {
        ResponseResult result = new ResponseResult();
        result.responseCode = code;
        result.debugMessage = "";
        return result;
    }

    public void connect(StoreStateListener stateListener) {
        stateListener.onSetupFinished(result(0));
    }

    public void close() {
    }

    public void queryProducts(StoreParams params, ProductsListener productsListener) {
        List<StoreProduct> products = new ArrayList<>();
        if ("buy_vip".equals(params.value)) products.add(new StoreProduct("buy_vip", "99 ₽"));
        productsListener.onProductsResponse(result(0), products);
    }

    public ResponseResult launchFlow(Activity activity, FlowParams params) {
        return result(1);
    }

    public void queryOrders(StoreParams params, PurchasesQueryListener queryListener) {
        queryListener.onQueryPurchasesResponse(result(0), new ArrayList<StoreOrder>());
    }

    public void acknowledge(StoreParams params, AcknowledgeListener acknowledgeListener) {
        // No purchase exists, so there is nothing to acknowledge: "item not owned".
        acknowledgeListener.onAcknowledged(result(8));
    }
}
