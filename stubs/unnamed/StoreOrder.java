package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the store billing library's purchase record (outside code): the purchase JSON,
 * its products and token.
 */
public class StoreOrder {
    public final JSONObject json;

    public StoreOrder(JSONObject json) {
        this.json = json;
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        String productId = json.optString("productId");
        if (!productId.isEmpty()) products.add(productId);
        return products;
    }

    public String getToken() {
        return json.optString("purchaseToken", null);
    }
}
