/*
 * A generated protocol-buffer message with optional header and body fields. A default instance,
 * registered when the class loads, backs parseFrom, newBuilder and the dynamicMethod dispatch,
 * which also builds instances, builders and a lazily created shared parser.
 */
package unnamed;

public final class HeaderBodyMessage extends GeneratedMessageBase {
    /**
     * Bit 0 marks that a header was set; setHeader turns it on.
     */
    private int bitField0;
    private Body body;
    private Header header;

    public static HeaderBodyMessage parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws ProtocolException {

        return (HeaderBodyMessage)parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HeaderBodyMessageBuilder newBuilder() {
        return (HeaderBodyMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }
    private static final HeaderBodyMessage DEFAULT_INSTANCE;
    /**
     * Built on first request under the class lock; volatile so the unlocked read sees it complete.
     */
    private static volatile MessageParser parser;

    static {
        HeaderBodyMessage defaultInstance = new HeaderBodyMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(HeaderBodyMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {

        // Shifted by one, so method 7 reaches case 6; method 2 and values outside 1 to 7 hit
        // default, where throw null raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new HeaderBodyMessage();
            case 4:
                return new HeaderBodyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser defaultParser = parser;
                if (defaultParser == null) {
                    synchronized (HeaderBodyMessage.class) {
                        defaultParser = parser;
                        if (defaultParser == null) {
                            defaultParser = new ParserImpl(DEFAULT_INSTANCE);
                            parser = defaultParser;
                        }
                    }
                }
                return defaultParser;
            default:
                throw null;
        }
    }
    public final Header getHeader() {
        Header header = this.header;
        // Never null: an unset field yields the shared default header, as getBody does for the
        // body.
        return header == null ? Header.getDefaultInstance() : header;
    }
    public final Body getBody() {
        Body body = this.body;
        return body == null ? Body.getDefaultInstance() : body;
    }
    public final void setHeader(Header header) {
        this.header = header;
        this.bitField0 |= 1;
    }
}
