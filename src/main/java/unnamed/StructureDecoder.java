package unnamed;

/**
 * Each element read names the structure's descriptor and the element index within it. Some reads
 * take TypeDescriptor, others ElementDescriptor.
 */
public interface StructureDecoder {
    boolean decodeBooleanElement(TypeDescriptor serialDescriptor, int i);

    byte decodeByteElement(ElementDescriptor elementDescriptor, int i);

    char decodeCharElement(ElementDescriptor elementDescriptor, int i);

    int decodeCollectionSize(TypeDescriptor serialDescriptor);

    double decodeDoubleElement(TypeDescriptor serialDescriptor, int i);

    ValueDecoder decodeInlineElement(ElementDescriptor elementDescriptor, int i);

    int decodeIntElement(TypeDescriptor serialDescriptor, int i);

    long decodeLongElement(TypeDescriptor serialDescriptor, int i);

    Object decodeNullableSerializableElement(TypeDescriptor serialDescriptor, int i, ValueSerializer serializer, Object obj);

    Object decodeSerializableElement(TypeDescriptor serialDescriptor, int i, ValueSerializer serializer, Object obj);

    short decodeShortElement(ElementDescriptor elementDescriptor, int i);

    String decodeStringElement(TypeDescriptor serialDescriptor, int i);

    /**
     * Ends the structure described by the given descriptor.
     */
    void decodeEndStructure(TypeDescriptor serialDescriptor);

    float decodeFloatElement(ElementDescriptor elementDescriptor, int i);
}
