package unnamed;

/**
 * A pair of values. Kind 13 is the account record in lib.dev: first is the server account id (a
 * Long), second the Android id (a String); toString gives "id|androidId", which
 * ProfileFileStore.readDevRecord reads back. Kind 4 holds the product and offer of a purchase.
 */
public final class DevRecord {
    public final int kind;
    public Object first;
    public Object second;

    public DevRecord(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return first + "|" + second;
    }
}
