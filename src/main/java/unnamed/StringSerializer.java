/*
 * Serializes plain strings: decode reads one via decoder.x, encode writes one via encoder.m, under
 * a fixed descriptor named kotlin.String.
 */
package unnamed;

public final class StringSerializer implements KSerializer
{
    public static final StringSerializer INSTANCE = new StringSerializer();

    public static final jn0 descriptor = new jn0("kotlin.String", in0.p);

    @Override
    public final Object deserialize(final Decoder decoder)
    {
        return decoder.x();
    }

    @Override
    public final SerialDescriptor getDescriptor()
    {
        return descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object obj)
    {
        ((String) obj).getClass();

        // A null obj fails on the getClass call above and a non-String obj on the cast.
        encoder.m((String) obj);
    }
}
