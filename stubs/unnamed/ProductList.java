package unnamed;

/**
 * Stands in for the store billing library's list of product parameters (outside code).
 */
public class ProductList extends ListBase {
}
