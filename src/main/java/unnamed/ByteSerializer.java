/*
 * Serializes one byte: serialize narrows any Number through the encoder, deserialize boxes the
 * decoder's byte, and both share a single primitive descriptor named kotlin.Byte.
 */
package unnamed;

public final class ByteSerializer implements KSerializer {
    public static final PrimitiveDescriptor DESCRIPTOR;
    public static final ByteSerializer INSTANCE =new ByteSerializer();

    static {

        DESCRIPTOR=new PrimitiveDescriptor("kotlin.Byte",BucketConstants.BYTE);
    }

    @Override // unnamed.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        return Byte.valueOf(decoder.decodeByte());
    }

    @Override // unnamed.KSerializer, unnamed.SerializationStrategy, unnamed.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        // For an Integer, byteValue keeps only the low 8 bits, so 300 is written as 44.
        encoder.encodeByte(((Number)obj).byteValue());
    }
}
