/*
 * Holds text, payload bytes, source, a timestamp and a repeated list of ItemMessage entries,
 * following the generated-message pattern of GeneratedMessageBase. The base class reaches this
 * type through dynamicMethod, which by integer code hands back the shared default instance, fresh
 * instances, builders, schema info and a lazily built parser. Setters store a value and record the
 * field as set in bitField0, while addItem swaps in a mutable copy of the list before its first
 * write when needed.
 */
package unnamed;

public final class ItemsMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ItemsMessage DEFAULT_INSTANCE;
    /**
     * Bit 0x1 marks text, 0x2 payload, 0x4 source and 0x8 timestamp; setText then setTimestamp
     * leaves 0x9. The item list has no bit.
     */
    private int bitField0;

    @Override
    public final Object dynamicMethod(final int method) {
        // Codes are shifted down by one, so code 6 returns the default instance and code 7 the
        // parser; codes with no case reach throw null, which raises NullPointerException.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ItemsMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                return new ItemsMessage();
            }
            case 2: {
                final Object[] array = {"", "", "", "", "", "", ItemMessage.class};
                return new MessageInfo(ItemsMessage.DEFAULT_INSTANCE, "", array);
            }
            case 4: {
                return new ItemsMessageBuilder(ItemsMessage.DEFAULT_INSTANCE);
            }
            case 0: {
                return (byte)1;
            }
            case 6: {
                // Double-checked creation on the volatile field builds the parser at most once; a
                // thread that waited on the lock re-reads the field and returns the parser another
                // thread stored.
                final MessageParser parser = ItemsMessage.PARSER;
                if (parser == null) {
                    synchronized (ItemsMessage.class) {
                        MessageParser parser2 = ItemsMessage.PARSER;
                        if (parser2 == null) {
                            parser2 = new DefaultInstanceParser(ItemsMessage.DEFAULT_INSTANCE);
                            ItemsMessage.PARSER = parser2;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
        }
    }
    
    private String text = "";
    private Bytes payload = Bytes.EMPTY;
    private String source = "";
    private long timestamp;
    private ProtoList items = ProtoArrayList.EMPTY;
    
    public static ItemsMessage getDefaultInstance() {
        return ItemsMessage.DEFAULT_INSTANCE;
    }
    
    public static ItemsMessageBuilder newBuilder() {
        return (ItemsMessageBuilder)ItemsMessage.DEFAULT_INSTANCE.createBuilder();
    }
    
    public final void setText(final String text) {
        // getClass() rejects null with a NullPointerException before anything is stored or
        // flagged; setPayload and setSource do the same.
        text.getClass();
        this.text = text;
        this.bitField0 |= 0x1;
    }
    
    public final void setPayload(final Bytes payload) {
        payload.getClass();
        this.payload = payload;
        this.bitField0 |= 0x2;
    }
    
    public final void setSource(final String source) {
        source.getClass();
        this.source = source;
        this.bitField0 |= 0x4;
    }
    
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        this.bitField0 |= 0x8;
    }
    
    public final void addItem(final ItemMessage item) {
        final ProtoList items = this.items;
        // A list not flagged mutable, such as the initial shared one, is replaced by a mutable
        // copy before the add, so the element goes into the copy.
        if (!((AbstractProtoList)items).mutable) {
            this.items = ProtoListUtils.mutableCopy(items);
        }
        this.items.add(item);
    }
    
    public final String getText() {
        return this.text;
    }
    
    public final Bytes getPayload() {
        return this.payload;
    }
    
    public final String getSource() {
        return this.source;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final ProtoList getItems() {
        return this.items;
    }
    
    public final int getItemCount() {
        return this.items.size();
    }
    
    static {
        // The default instance is built and registered when the class loads, before any
        // dynamicMethod call can return it.
        registerDefaultInstance(ItemsMessage.class, DEFAULT_INSTANCE = new ItemsMessage());
    }
}
