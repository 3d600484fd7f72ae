/*
 * Message type with one shared default instance, registered with GeneratedMessage when the class
 * loads; dynamicMethod hands out that instance, fresh copies, a builder or schema info.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessage {
	private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();

	private int bits;

	private int revision;

	static {
		GeneratedMessage.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
	}

	/**
	 * Returns the object selected by the given operation code.
	 */
	@Override
	public final Object dynamicMethod(final int methodToInvoke) {
		// Codes are offset by one: 1 yields the byte 1, 3 message info, 4 a new message, 5 a
		// builder, 6 the shared instance; any other code throws NullPointerException.
		switch (methodToInvoke - 1) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = { "", "", MessageDefaults.defaultValues };
				return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);

			case 3:
				return new LiteMessage();
			case 4:
				return new MessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
		throw null;
	}
}
