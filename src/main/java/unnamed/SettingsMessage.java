/*
 * Holds text and a millisecond time as a read-only message in the same generated-message pattern
 * as ItemsMessage: dynamicMethod serves the default instance, new instances, builders, schema info
 * and a lazily created parser by integer code. Only getters exist here, and no method of this
 * class writes the fields after they are initialised to empty text and 0.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0;

    @Override
    public final Object dynamicMethod(final int method) {
        // Same shifted code mapping as ItemsMessage: code 1 returns the byte 1, code 6 the default
        // instance, and codes with no case throw.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                return new SettingsMessage();
            }
            case 2: {
                final Object[] array = {"", "", ""};
                return new MessageInfo(SettingsMessage.DEFAULT_INSTANCE, "", array);
            }
            case 4: {
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            }
            case 0: {
                return (byte)1;
            }
            case 6: {
                // Built at most once under the class lock; the volatile read lets later callers
                // return the stored parser without locking.
                final MessageParser parser = SettingsMessage.PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        MessageParser parser2 = SettingsMessage.PARSER;
                        if (parser2 == null) {
                            parser2 = new DefaultInstanceParser(SettingsMessage.DEFAULT_INSTANCE);
                            SettingsMessage.PARSER = parser2;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
        }
    }
    
    private String text = "";
    private long timeMillis;

    public static SettingsMessage getDefaultInstance() {
        return SettingsMessage.DEFAULT_INSTANCE;
    }
    
    public final long getTimeMillis() {
        return this.timeMillis;
    }
    
    public final String getText() {
        return this.text;
    }
    
    static {
        // Creates and registers the default instance at class load so code 6 never returns null.
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE = new SettingsMessage());
    }
}
