package unnamed;

import android.content.Context;

/**
 * Stands in for the store billing library's client builder (outside code). Builds a StoreClient
 * that answers unpaid.
 */
public class StoreClientBuilder {
    public final Context context;
    public PurchasesUpdatedListener listener;
    public FilterManager filter;
    public boolean enabled;

    public StoreClientBuilder(Context context) {
        this.context = context;
    }

    public StoreClient build() {
        return new StoreClient(listener);
    }
}
