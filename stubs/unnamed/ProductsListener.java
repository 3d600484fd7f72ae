package unnamed;

import java.util.List;

/**
 * Stands in for the store billing library's product-details listener (outside code).
 */
public interface ProductsListener {
    void onProductsResponse(ResponseResult result, List<StoreProduct> products);
}
