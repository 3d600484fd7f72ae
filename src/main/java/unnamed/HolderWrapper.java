/*
 * Holds a single Holder reference in a final field.
 */
package unnamed;

public final class HolderWrapper {
    public final Holder holder;

    public HolderWrapper(Holder holder) {
        this.holder = holder;
    }
}
