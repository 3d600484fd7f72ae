package unnamed;

/**
 * Stands in for the store billing library's subscription-update parameters (outside code).
 */
public class UpdateParams {
    public boolean enabled;
}
