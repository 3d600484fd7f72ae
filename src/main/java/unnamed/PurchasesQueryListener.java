/*
 * Callback that receives a purchases query's ResponseResult together with the list of purchases.
 */
package unnamed;

import java.util.List;

public interface PurchasesQueryListener {
    void onQueryPurchasesResponse(ResponseResult result, List purchases);
}
