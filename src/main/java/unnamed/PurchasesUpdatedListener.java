/*
 * Callback given a ResponseResult and a raw list when purchases update.
 */
package unnamed;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(ResponseResult responseResult, List list);
}
