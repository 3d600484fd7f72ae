package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the store billing library's purchase-flow parameters builder (outside code).
 */
public class FlowParamsBuilder {
    public UpdateParams updateParams;
    public ArrayList<Object> productParams;

    public FlowParamsBuilder(int kind, boolean personalized) {
    }

    public FlowParams build() {
        return new FlowParams(productParams, updateParams);
    }
}
