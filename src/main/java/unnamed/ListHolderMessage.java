/*
 * Generated-message style type with one list field, entries, which starts empty. A default
 * instance is built and registered on class load. parseFrom decodes bytes against that instance,
 * and dynamicMethod answers the runtime's requests by code.
 */
package unnamed;

import java.util.List;

public final class ListHolderMessage extends GFileMetadata {
    private static final ListHolderMessage DEFAULT_INSTANCE;

    static {
        ListHolderMessage message = new ListHolderMessage();
        DEFAULT_INSTANCE = message;
        GFileMetadata.registerDefaultInstance(ListHolderMessage.class, message);
    }

    public static ListHolderMessage parseFrom(byte[] data, MessageRegistry registry) throws ProtocolException {
        return (ListHolderMessage) GFileMetadata.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one, so code 1 yields marker 1, 3 the schema info, 4 a new
        // instance, 5 a builder, 6 the default and 7 the parser; other codes reach the default
        // branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = { "" };
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ListHolderMessage();
            case 4:
                return new ListHolderMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // PARSER is volatile and is read again inside the class lock, so racing threads
                // publish only one parser and later calls skip the lock.
                if (parser == null) {
                    synchronized (ListHolderMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    private static volatile MessageParser PARSER;
    private MessageList entries = ArrayMessageList.EMPTY;

    public final List getEntries() {
        return this.entries;
    }
}
