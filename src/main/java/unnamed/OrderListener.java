/*
 * Routes the billing client's purchase results and acknowledgements to MenuActivity, logging and
 * showing a toast when a purchase fails.
 */
package unnamed;

import evdador.strong_link.MenuActivity;

import android.util.Log;

import java.util.List;

/**
 * The menu's billing listener: each purchase update goes to MenuActivity.handlePurchase; a
 * successful acknowledgement activates VIP through postUiUpdate.
 */
public final class OrderListener implements PurchasesUpdatedListener, AcknowledgeListener {
    public final MenuActivity activity;

    public OrderListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(ResponseResult result, List list) {
        // Code 0 with a null list goes to the failure branch, so the player still sees the toast.
        if (result.responseCode == 0 && list != null) {
            for (Object purchase : list) {
                activity.handlePurchase((StoreOrder) purchase, true);
            }
        } else {
            Log.d("t24", "Покупка не совершена. Код: " + result.responseCode);
            activity.showToast("Покупка не совершена");
        }
    }

    @Override
    public final void onAcknowledged(ResponseResult result) {
        // Only code 0 reaches postUiUpdate. Any other code is just logged, with no toast.
        if (result.responseCode == 0) {
            activity.postUiUpdate();
        } else {
            Log.d("t24", "Покупка не подтверждена. Код: " + result.responseCode);
        }
    }
}
