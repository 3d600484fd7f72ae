/*
 * Immutable pair of a PurchaseRecord and a boolean that can serve as a hash key, because equality
 * and hashing both cover the two fields.
 */
package unnamed;

public final class KeyFlagPair {
    public final boolean flag;
    public final PurchaseRecord key;

    public KeyFlagPair(PurchaseRecord key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof KeyFlagPair) {
            KeyFlagPair other = (KeyFlagPair)obj;
            if (other.key.equals(key) && other.flag == flag) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        // The products overflow and wrap, and a null key throws NullPointerException here.
        return (key.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(flag).hashCode();
    }
}
