package unnamed;

/**
 * Stands in for the store billing library's list factory (outside code).
 */
public class Migrations {
    public static final ListBase shared = new ProductList();

    public static ProductList ofArray(int count, Object[] items) {
        ProductList list = new ProductList();
        for (int i = 0; i < count; i++) list.add(items[i]);
        return list;
    }
}
