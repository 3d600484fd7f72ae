package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the store billing library's purchase-flow parameters (outside code).
 */
public class FlowParams {
    public final ArrayList<Object> productParams;
    public final UpdateParams updateParams;

    public FlowParams(ArrayList<Object> productParams, UpdateParams updateParams) {
        this.productParams = productParams;
        this.updateParams = updateParams;
    }
}
