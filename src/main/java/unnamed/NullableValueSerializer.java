/*
 * Adds null support around another serializer. serialize writes a null marker for null and
 * delegates otherwise, deserialize returns null unless the decoder reports a value, and the
 * descriptor wraps the inner one. Equality and hash depend only on the wrapped serializer and the
 * exact class.
 */
package unnamed;

public final class NullableValueSerializer implements ValueSerializer {
    public final ValueSerializer serializer;
    public final NullableDescriptor descriptor;

    public NullableValueSerializer(ValueSerializer serializer) {
        // Fails with NullPointerException on a null serializer before any field is set.
        serializer.getClass();
        this.serializer = serializer;
        this.descriptor = new NullableDescriptor(serializer.getDescriptor());
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.hasValue() ? decoder.decodeWith(this.serializer) : null;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object != null && NullableValueSerializer.class == object.getClass() && Equality.areEqual(this.serializer, ((NullableValueSerializer) object).serializer);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    public final int hashCode() {
        return this.serializer.hashCode();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        if (obj != null) {
            encoder.encodeWith(this.serializer, obj);
        } else {
            encoder.encodeNull();
        }
    }
}
