/*
 * Serializes an unsigned-long wrapper as an inline value over a plain long. A single shared
 * descriptor named kotlin.ULong, built on the long serializer, is used for both reading and
 * writing.
 */
package unnamed;

public final class ULongSerializer implements ValueSerializer {
    public static final ULongSerializer INSTANCE;
    public static final PrimitiveDescriptor2 descriptor;

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        // The long's 64 bits are kept as read; no sign conversion happens here.
        long l = decoder.inlineDecoder(descriptor).readLong();
        return new ULongValue(l);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object object) {
        long l = ((ULongValue) object).value;
        encoder.inlineEncoder(descriptor).writeLong(l);
    }

    static {
        INSTANCE = new ULongSerializer();
        descriptor = PrimitiveDescriptors.createInline(LongSerializerInstance.INSTANCE, "kotlin.ULong");
    }
}
