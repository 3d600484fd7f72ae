/*
 * Supplies a Binding through one accessor; nothing else is required of implementers.
 */
package unnamed;

public interface Holder {
    Binding getBinding();
}
